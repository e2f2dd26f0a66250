// Stand-in for the legacy analytics service, which is not served here: it hands out trackers
// configured from an XML resource and sends nothing.
package tracking;

import android.content.Context;

public final class AnalyticsService {
    private static AnalyticsService instance;

    public static synchronized AnalyticsService getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsService();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(int configResId) {
        return new AnalyticsTracker(configResId);
    }
}
