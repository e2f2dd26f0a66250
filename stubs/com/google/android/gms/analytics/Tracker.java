// Stand-in for a legacy Google Analytics tracker: it only remembers its configuration resource.
package com.google.android.gms.analytics;

public final class Tracker {
    public final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
