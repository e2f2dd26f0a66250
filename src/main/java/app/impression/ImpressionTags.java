/*
 * Holds ImpressionTracker's simple class name, computed once at class load, as a tag.
 */
package app.impression;

public abstract class ImpressionTags {
    public static final String tag = ImpressionTracker.class.getSimpleName();

    public static final String getTag() {
        return tag;
    }
}
