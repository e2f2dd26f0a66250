// Stand-in for Firebase Remote Config's settings and their builder (the library is not served
// here): one class serves as both, as the screen's code uses it.
package unnamed;

public final class RemoteConfigSettings {
    /** The library's default: twelve hours between fetches. */
    public long minimumFetchIntervalInSeconds = 12 * 3600L;

    /** A builder with the default settings. */
    public RemoteConfigSettings() {
    }

    /** The settings a builder holds. */
    public RemoteConfigSettings(RemoteConfigSettings builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public RemoteConfigSettings setMinimumFetchInterval(long seconds) {
        minimumFetchIntervalInSeconds = seconds;
        return this;
    }
}
