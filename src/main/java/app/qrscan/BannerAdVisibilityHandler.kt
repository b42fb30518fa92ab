/*
 * Acts as a Boolean callback that shows, hides or loads the scanner activity's banner, with the
 * behaviour chosen by the constructor index. With index 0, a true state loads a collapsible bottom
 * banner at most once per activity, guarded by the activity's loaded flag, and a false state makes
 * the banner invisible. Any other index inverts this: it hides the banner on true and shows it on
 * false.
 */
package app.qrscan

import android.os.Bundle
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import app.util.AdTracker
import ads.AdUtils
import com.google.ads.mediation.NativeAdListener

class BannerAdVisibilityHandler(val activity: QRCodeScannerActivity, private val index: Int) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        updateBannerAd(state)
    }

    fun updateBannerAd(state: Boolean) {
        when (index) {
            0 -> {
                if (state) {
                    if (!activity.loaded) {
                        activity.binding.bannerAd.visibility = View.VISIBLE
                        // The loaded flag is set before the preference check and the request, so
                        // later true states never build a second AdView, even if this load fails
                        // or the preference hides the banner.
                        activity.loaded = true
                        // Without preferences the banner ad is shown by default
                        if ((AdTracker.prefs?.getLong("ShowPassword_Banner_Ad", 0L) ?: 1L).toInt() == 1) {
                            activity.binding.shimmerLoadingLayout.visibility = View.VISIBLE
                            activity.binding.shimmerLoadingLayout.startShimmer()
                            val adView = AdView(activity)
                            adView.adUnitId = activity.resources.getString(R.string.collapsible_banner_ad_id)
                            adView.adSize = AdUtils.getAdSize(
                                activity
                            )
                            val bundle = Bundle()
                            // The collapsible extra set to bottom is passed to the AdMob adapter
                            // with the request, asking for a collapsible banner anchored at the
                            // bottom.
                            bundle.putString("collapsible", "bottom")
                            val request = AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
                            adView.loadAd(request)
                            // If the activity is already going away, the AdView that was just
                            // requested is destroyed, but the listener is still attached to it
                            // afterwards.
                            if (activity.isFinishing ||
                                activity.isDestroyed ||
                                activity.isChangingConfigurations
                            ) {
                                adView.destroy()
                            }
                            adView.adListener = NativeAdListener(activity, adView, 9)
                        } else {
                            util.ViewHelpers.hide(activity.binding.bannerAd)
                        }
                    }
                } else {
                    activity.binding.bannerAd.visibility = View.INVISIBLE
                }
            }
            else -> {
                if (state) {
                    util.ViewHelpers.hide(activity.binding.bannerAd)
                } else {
                    activity.binding.bannerAd.visibility = View.VISIBLE
                }

            }
        }
    }
}
