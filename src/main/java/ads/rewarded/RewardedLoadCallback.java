/*
 * Abstract type fixing n8.e_2 to RewardedAd; RewardedAdLoadTask passes one to its load call.
 */
package ads.rewarded;

public abstract class RewardedLoadCallback extends n8.e_2<RewardedAd> {

}
