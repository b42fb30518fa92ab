// Stand-in for Google Mobile Ads: MobileAds (initialize does nothing; there is no SDK to start).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {}

    public static void initialize(Context context) {}
}
