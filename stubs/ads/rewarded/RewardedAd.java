// Stand-in for the mobile ads rewarded ad, which is not served here: no ad is shown and no reward
// is granted, unless a test turns granting on with setGrantsRewardForTesting(true).
package ads.rewarded;

import android.app.Activity;

public final class RewardedAd {
    private static boolean grantsReward;

    private RewardedAd() {
    }

    public static void setGrantsRewardForTesting(boolean grants) {
        grantsReward = grants;
    }

    /**
     * Shows a rewarded ad; onReward runs once the user has earned the reward.
     *
     * @return false when no ad could be shown (always, unless a test turned granting on)
     */
    public static boolean show(Activity activity, RewardedCallback onReward) {
        if (!grantsReward) {
            return false;
        }
        onReward.onEvent();
        return true;
    }
}
