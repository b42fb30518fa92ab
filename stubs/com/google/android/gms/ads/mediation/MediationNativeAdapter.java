// Stand-in for Google Mobile Ads: mediation.MediationNativeAdapter.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdapter {
}
