/*
 * Holds MediaService's simple class name, computed once at class load, as a tag.
 */
package app.impression;

public abstract class ServiceTags {
    public static final String tag = MediaService.class.getSimpleName();

    public static final String getTag() {
        return tag;
    }
}
