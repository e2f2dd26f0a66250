/*
 * Runs one rewarded-ad load: run builds an ah0 from the stored context and ad unit id, then calls
 * e with request.a() and the stored callback. An IllegalStateException from that load is handed to
 * vd0.c(context).a under the tag "RewardedAd.load" and is not rethrown.
 */
package ads.rewarded;

import android.content.Context;

import com.google.android.gms.internal.ads.ah0;
import com.google.android.gms.internal.ads.vd0;

import n8.f_2;

public final class RewardedAdLoadTask implements Runnable {
    public final RewardedLoadCallback callback;

    public final Context context;
    public final String adUnitId;
    public final f_2 request;

    public RewardedAdLoadTask(Context context, String adUnitId, f_2 request, RewardedLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        f_2 request = this.request;
        try {
            new ah0(context, adUnitId).e(request.a(), this.callback);
        } catch (IllegalStateException e) {
            vd0.c(context).a(e, "RewardedAd.load");
        }
    }
}
