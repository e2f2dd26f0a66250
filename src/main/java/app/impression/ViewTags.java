/*
 * Holds ViewTracker's simple class name, computed once at class load, as a tag.
 */
package app.impression;

public abstract class ViewTags {
    public static final String tag = ViewTracker.class.getSimpleName();

    public static final String getTag() {
        return tag;
    }
}
