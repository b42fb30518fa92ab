/*
 * Reacts to Boolean updates for MainActivity: connectivity changes, purchase state, and whether an
 * app-open ad is on screen. On connect it shows a shimmer placeholder, hides the no-internet
 * dialogue, runs a refresh and launches startup work. When the home banner flag is 1 and the click
 * count is under the cap, it also starts a banner load. On disconnect it cancels the queued ping
 * and refresh callbacks. A purchase zeroes every stored ad flag, and the last path shows or hides
 * the banner container. It shares wasConnected, isBannerLoaded and the handler queue with the
 * activity.
 */
package app.wifi.tasks

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util.AdTracker
import util.ViewHelpers
import com.google.ads.mediation.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import ads.AdUtils
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Every mode expects a Boolean. Mode 0 drives the refresh loop and first banner, mode 1 resets ad
 * keys or reinitialises ad config, and other modes toggle banner visibility.
 */
class MainActivityObserver(
    private val activity: MainActivity,
    private val mode: Int
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * In every mode, a null or non-Boolean value throws at the cast.
     */
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // This runs before the flag is read, so network info refreshes on both connect and
                // disconnect.
                activity.updateNetworkInfo()
                val isConnected = value as Boolean
                if (isConnected) {
                    // The shimmer stands in for a banner still to load; a loaded or pending one
                    // keeps its place.
                    if (!activity.isBannerLoaded && !activity.wasConnected) {
                        activity.binding.shimmerLoadingLayout.visibility = View.VISIBLE
                        activity.binding.shimmerLoadingLayout.startShimmer()
                    }
                    ViewHelpers.hide(activity.binding.internetDialogue)
                    // Runs the refresh once, synchronously, on the caller's thread.
                    activity.refreshRunnable.run()
                    // lifecycleScope cancels this startup coroutine when the activity is
                    // destroyed.
                    activity.lifecycleScope.launch(
                        block = { MainActivityStartup(activity).run() }
                    )

                    // A missing key defaults to 1 here and shows the banner, as in the check at
                    // the bottom.
                    if ((AdTracker.prefs?.getLong("HomeScreen_Banner_Ad", 1) ?: 1L)
                            .toInt() == 1
                    ) {
                        // Example: 2 counted clicks against a Banner_CTR of 3 allows a load. At 3
                        // clicks the else branch stops the shimmer and hides the banner.
                        if (activity.prefs.getInt("banner_ad_click_count") <
                            activity.prefs.getLong("Banner_CTR").toInt()
                        ) {
                            // wasConnected is set before loading so repeated connect events add no
                            // further banners. It is cleared on Exception or OutOfMemoryError so
                            // the next connection retries.
                            if (!activity.isBannerLoaded && !activity.wasConnected) {
                                try {
                                    activity.wasConnected = true

                                    // The AdView is created here but is not added to any layout in
                                    // this method.
                                    val bannerAdView = AdView(activity)
                                    bannerAdView.adUnitId =
                                        bannerAdView.context.getString(R.string.collapsible_banner_ad_id)

                                    val adSize = AdUtils.getAdSize(activity)
                                    bannerAdView.adSize = adSize

                                    val adRequest = AdRequest.Builder().build()
                                    bannerAdView.loadAd(adRequest)
                                    bannerAdView.adListener = NativeAdListener(activity, bannerAdView, 4)

                                } catch (e: Exception) {
                                    activity.wasConnected = false
                                } catch (e: OutOfMemoryError) {
                                    activity.wasConnected = false
                                }
                            }
                        } else {
                            // Over the click cap, the placeholder stops animating and the
                            // container is hidden.
                            activity.binding.shimmerLoadingLayout.stopShimmer()
                            ViewHelpers.hide(activity.binding.bannerAdView)
                        }
                    } else {
                        // The outcome is the same when the home banner flag is not 1, for example
                        // 0 after a purchase.
                        activity.binding.shimmerLoadingLayout.stopShimmer()
                        ViewHelpers.hide(activity.binding.bannerAdView)
                    }
                } else {
                    // On disconnect, the pending ping and refresh callbacks are removed so the
                    // handler stops running them.
                    activity.pingRunnable?.let { activity.handler.removeCallbacks(it) }
                    // refreshRunnable is always removed; pingRunnable is removed only when it
                    // exists.
                    activity.handler.removeCallbacks(activity.refreshRunnable)
                }
            }

            1 -> {
                val isPurchased = value as Boolean
                if (isPurchased) {
                    // Every key is set to 0. The banner checks in this file show a banner only for
                    // 1, so those banners stay off afterwards.
                    AdTracker.putLong(0L, "HomeScreen_Banner_Ad")
                    AdTracker.putLong(0L, "HomeScreen_Interstitial_Ad")
                    AdTracker.putLong(0L, "OnResume_AppOpenAd")
                    AdTracker.putLong(0L, "PasswordGenerator_BannerAd")
                    AdTracker.putLong(0L, "PasswordGenerator_InterstitialAd")
                    AdTracker.putLong(0L, "ShowPassword_Banner_Ad")
                    AdTracker.putLong(0L, "SpeedTest_Banner_Ad")
                    AdTracker.putLong(0L, "SpeedTest_InterstiatialAd")
                    AdTracker.putLong(0L, "Splash_AppOpenAd")
                    AdTracker.putLong(0L, "Wifi_Signal_Bottom_Banner_Ad")
                    AdTracker.putLong(0L, "WifiInfo_Banner_Ad")
                    AdTracker.putLong(0L, "WifiList_Bottom_BannerAd")
                    AdTracker.putLong(0L, "QRCode_Banner_Ad")
                    AdTracker.putLong(0L, "Splash_Interstitial_Ad")

                    // Clears any banner views from the container before hiding it, so a loaded
                    // banner stays off even if the container is later made visible.
                    activity.binding.bannerAdView.removeAllViews()
                    ViewHelpers.hide(activity.binding.bannerAdView)
                } else {
                    // This branch leaves the stored flags as they are.
                    activity.adConfigManager.initRemoteConfig(activity)
                }
            }

            else -> {
                val isAdShowing = value as Boolean
                if (!isAdShowing) {
                    // Only when no app-open ad shows and the banner is enabled does it return
                    // early, leaving the view visible. Every other path hides it.
                    if ((AdTracker.prefs?.getLong("HomeScreen_Banner_Ad", 1) ?: 1L).toInt() == 1) {
                        // With canShowBanner false, the view keeps whatever visibility it had,
                        // because the method still returns before the hide.
                        if (activity.canShowBanner) {
                            activity.binding.bannerAdView.visibility = View.VISIBLE
                        }
                        return Unit
                    }
                }
                // Reached when an ad is showing or when the flag is not 1.
                ViewHelpers.hide(activity.binding.bannerAdView)
            }
        }
        // Modes 0 and 1 and the hiding path all end here with Unit.
        return Unit
    }

}
