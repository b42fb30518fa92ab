// Stand-in for Google Mobile Ads: com.google.ads.mediation.AbstractAdViewAdapter (the AdMob mediation adapter base).
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public abstract class AbstractAdViewAdapter implements MediationNativeAdapter {
}
