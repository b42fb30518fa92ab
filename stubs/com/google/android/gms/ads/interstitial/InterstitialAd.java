// Stand-in for Google Mobile Ads: InterstitialAd; load answers through the callback (see StandIn), show reports shown then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandIn;

public abstract class InterstitialAd {
    public abstract FullScreenContentCallback getFullScreenContentCallback();
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
    public abstract String getAdUnitId();
    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandIn.post(() -> {
            if (StandIn.fills()) callback.onAdLoaded(new Empty(adUnitId));
            else callback.onAdFailedToLoad(StandIn.noFill());
        });
    }

    /** An empty ad: showing it reports shown and impression, then dismissed (the user closes it at once). */
    static final class Empty extends InterstitialAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;

        Empty(String adUnitId) { this.adUnitId = adUnitId; }

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
        @Override public String getAdUnitId() { return adUnitId; }

        @Override
        public void show(Activity activity) {
            // The activity is ignored, and with no callback set nothing happens; the real
            // interstitial opens full screen over that activity whether or not a callback is set.
            FullScreenContentCallback c = callback;
            if (c == null) return;
            c.onAdShowedFullScreenContent();
            c.onAdImpression();
            StandIn.post(c::onAdDismissedFullScreenContent);
        }
    }
}
