// Stand-in for Google Mobile Ads: AppOpenAd; load answers through the callback (see StandIn), show reports shown then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandIn;

public abstract class AppOpenAd {
    public abstract FullScreenContentCallback getFullScreenContentCallback();
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        StandIn.post(() -> {
            if (StandIn.fills()) callback.onAdLoaded(new Empty());
            else callback.onAdFailedToLoad(StandIn.noFill());
        });
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    static final class Empty extends AppOpenAd {
        private FullScreenContentCallback callback;

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }

        @Override
        public void show(Activity activity) {
            // The activity is ignored, and without a callback nothing happens; the real ad still
            // opens full screen.
            FullScreenContentCallback c = callback;
            if (c == null) return;
            c.onAdShowedFullScreenContent();
            c.onAdImpression();
            StandIn.post(c::onAdDismissedFullScreenContent);
        }
    }
}
