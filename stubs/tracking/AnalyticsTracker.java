// Stand-in for a legacy analytics tracker: it only remembers its configuration resource.
package tracking;

public final class AnalyticsTracker {
    public final int configResId;

    AnalyticsTracker(int configResId) {
        this.configResId = configResId;
    }
}
