// Stand-in for Google Mobile Ads: internal.ads.zzbgr (a custom template ad handle).
package com.google.android.gms.internal.ads;

public class zzbgr {
}
