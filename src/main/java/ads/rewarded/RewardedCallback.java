/*
 * Single no-argument callback, onEvent, which carries no data.
 */
package ads.rewarded;

public interface RewardedCallback {

    void onEvent();
}
