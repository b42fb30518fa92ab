// Stand-in for Google Mobile Ads: shared answer rule of this stand-in (not part of the real SDK).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Every load fetches nothing and is answered later on the main looper (never inside the load call,
 * since the app sets some listeners after loadAd). By default a load answers with an empty ad
 * (onAdLoaded), so the app's shown/hidden branches and click counters run; with the system property
 * wifianalyzer.ads.fill=false every load answers onAdFailedToLoad with a "No fill." error (code 3).
 */
public final class StandIn {
    private StandIn() {}

    public static boolean fills() {
        return !"false".equals(System.getProperty("wifianalyzer.ads.fill", "true"));
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
