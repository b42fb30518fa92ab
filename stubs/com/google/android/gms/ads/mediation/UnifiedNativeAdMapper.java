// Stand-in for Google Mobile Ads: mediation.UnifiedNativeAdMapper (plain holder of the mapped native ad assets).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.nativead.NativeAd;
import java.util.List;

/**
 * Unlike the SDK class, this stub only stores the asset values set on it; it has no view tracking,
 * impression, click, media or extras methods.
 */
public class UnifiedNativeAdMapper {
    private String headline, body, callToAction, advertiser, store, price;
    private List<NativeAd.Image> images;
    private NativeAd.Image icon;
    private Double starRating;
    private Object adChoicesContent, extra;
    private boolean overrideImpressionRecording, overrideClickHandling;

    public String getHeadline() { return headline; }
    public void setHeadline(String v) { headline = v; }
    public List<NativeAd.Image> getImages() { return images; }
    public void setImages(List<NativeAd.Image> v) { images = v; }
    public String getBody() { return body; }
    public void setBody(String v) { body = v; }
    public NativeAd.Image getIcon() { return icon; }
    public void setIcon(NativeAd.Image v) { icon = v; }
    public String getCallToAction() { return callToAction; }
    public void setCallToAction(String v) { callToAction = v; }
    public String getAdvertiser() { return advertiser; }
    public void setAdvertiser(String v) { advertiser = v; }
    public Double getStarRating() { return starRating; }
    public void setStarRating(Double v) { starRating = v; }
    public String getStore() { return store; }
    public void setStore(String v) { store = v; }
    public String getPrice() { return price; }
    public void setPrice(String v) { price = v; }
    public void zzd(Object v) { adChoicesContent = v; }
    public void zze(Object v) { extra = v; }
    public boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }
    public void setOverrideImpressionRecording(boolean v) { overrideImpressionRecording = v; }
    public boolean getOverrideClickHandling() { return overrideClickHandling; }
    public void setOverrideClickHandling(boolean v) { overrideClickHandling = v; }
}
