// Stand-in for the mobile ads interstitial ad, which is not served here: the game screen only
// holds a reference to one (always null), and no ad is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
