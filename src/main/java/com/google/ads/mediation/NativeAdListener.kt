/*
 * Relays Google Mobile Ads callbacks to one of two kinds of receiver, chosen once at construction
 * through kind. With kind 0 it wraps an AbstractAdViewAdapter and a MediationNativeListener: it
 * forwards click, close, failure, impression and open events, and zza turns a loaded
 * UnifiedNativeAd into a NativeAdMapper for that listener. With any other kind, target is one of
 * the app's activities and listener is the banner AdView being loaded. Each callback then casts
 * target to the activity that kind names, swaps the shimmer placeholder for the banner, hides both
 * on failure, or reports a click to AdClickHelper. Because target and listener are stored as Any,
 * a kind that does not match the objects passed in is only caught when a callback casts them, as a
 * ClassCastException.
 */
package com.google.ads.mediation

import android.view.View
import base.BaseActivity
import util.ViewHelpers
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.zzf
import com.google.android.gms.ads.formats.zzg
import com.google.android.gms.ads.formats.zzi
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.internal.ads.zzbgr
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.ConnectedDevicesActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiDetailsActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScanActivityKotlin
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import util.AdClickHelper

/**
 * Extends AdListener and also implements zzi, zzg and zzf. The banner branches reach the base
 * implementation through super<AdListener>, and they always call it before touching the activity.
 */
class NativeAdListener : AdListener, zzi, zzg, zzf {

    // 0 serves the mediation adapter; any other value picks the screen whose banner this listener drives
    @JvmField
    val kind: Int
    /**
     * Holds the AbstractAdViewAdapter for kind 0, or a BaseActivity subclass for the banner kinds.
     * Every use casts it to the type that kind implies.
     */
    @JvmField
    val target: Any
    /**
     * Holds the MediationNativeListener for kind 0, or the banner AdView for the other kinds. In
     * the banner case, this same AdView object is what onAdLoaded adds to the activity's
     * container.
     */
    @JvmField
    val listener: Any

    /**
     * This is the mediation form. kind is fixed at 0, so every callback forwards to listener and
     * passes target as the adapter argument.
     */
    constructor(target: AbstractAdViewAdapter, listener: MediationNativeListener) {
        this.kind = 0
        this.target = target
        this.listener = listener
    }

    /**
     * This is the banner form. kind must match the concrete class of target; for example, 4 goes
     * with MainActivity and 8 with QRCodeScanActivityKotlin. listener is the AdView that is later
     * attached to that activity's layout.
     */
    constructor(target: BaseActivity, listener: AdView, kind: Int) {
        this.kind = kind
        this.target = target
        this.listener = listener
    }

    /**
     * Kinds 1 to 7 and 9 pass the activity's adManager to AdClickHelper.onAdClicked after the base
     * call. Kind 8 and any unlisted kind only run the base call.
     */
    override fun onAdClicked() {
        when (kind) {
            0 -> (listener as MediationNativeListener).onAdClicked(target as AbstractAdViewAdapter)
            1 -> {
                super<AdListener>.onAdClicked()
                with(target as AvailableWifiListActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            2 -> {
                super<AdListener>.onAdClicked()
                with(target as ConnectedDevicesActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            3 -> {
                super<AdListener>.onAdClicked()
                with(target as GeneratePsdActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            4 -> {
                super<AdListener>.onAdClicked()
                with(target as MainActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            5 -> {
                super<AdListener>.onAdClicked()
                with(target as SpeedTestActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            6 -> {
                super<AdListener>.onAdClicked()
                with(target as WifiDetailsActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            7 -> {
                super<AdListener>.onAdClicked()
                with(target as WifiSignalActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            8 -> super<AdListener>.onAdClicked()
            9 -> {
                super<AdListener>.onAdClicked()
                with(target as QRCodeScannerActivity) {
                    AdClickHelper.onAdClicked(adManager)
                }
            }
            else -> super<AdListener>.onAdClicked()
        }
    }

    /**
     * Only kind 0 forwards the close to the mediation listener; all banner kinds fall back to the
     * AdListener base method.
     */
    override fun onAdClosed() {
        when (kind) {
            0 -> (listener as MediationNativeListener).onAdClosed(target as AbstractAdViewAdapter)
            else -> super<AdListener>.onAdClosed()
        }
    }

    /**
     * For banner kinds, this clears the loading state: the shimmer placeholder is stopped and
     * hidden, and the banner container is emptied or hidden, so no blank slot stays on screen.
     * Kind 0 instead forwards adError to the mediation listener. Any value not matched here,
     * including 9, lands in the else branch, which casts target to QRCodeScannerActivity.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> (listener as MediationNativeListener).onAdFailedToLoad(
                target as AbstractAdViewAdapter,
                adError
            )

            1 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as AvailableWifiListActivity) {
                    binding.bannerAd.removeAllViews()
                    ViewHelpers.hide(binding.bannerAd)
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                }
            }

            2 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as ConnectedDevicesActivity) {
                    // Records on the activity that no banner is showing before the lifecycle
                    // check, so the flag is cleared in both branches.
                    adLoaded = false
                    // When the activity is finishing, destroyed or being recreated for a
                    // configuration change, its views are left alone and the AdView is destroyed
                    // instead. Otherwise the AdView, its container and the shimmer are hidden.
                    if (isFinishing || isDestroyed || isChangingConfigurations) {
                        (listener as AdView).destroy()
                    } else {
                        ViewHelpers.hide(listener as AdView)
                        ViewHelpers.hide(binding.adView)
                        ViewHelpers.hide(binding.shimmerLoadingLayout)
                        binding.shimmerLoadingLayout.stopShimmer()
                    }
                }
            }

            3 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as GeneratePsdActivity) {
                    binding.bannerAd.removeAllViews()
                    ViewHelpers.hide(binding.bannerAd)
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                }
            }

            4 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as MainActivity) {
                    // Both flags are cleared, so the activity sees the banner as neither loaded
                    // nor still loading.
                    isBannerLoaded = false
                    isBannerLoading = false
                    adError.toString()
                    if (isFinishing || isDestroyed || isChangingConfigurations) {
                        (listener as AdView).destroy()

                    } else {
                        binding.shimmerLoadingLayout.stopShimmer()

                        ViewHelpers.hide(binding.shimmerLoadingLayout)
                        ViewHelpers.hide(listener as AdView)
                    }
                }
            }

            5 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as SpeedTestActivity) {
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                    binding.bannerAd.removeAllViews()
                    ViewHelpers.hide(binding.bannerAd)
                    isBannerLoaded = false
                    isBannerLoading = false

                }
            }

            6 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as WifiDetailsActivity) {
                    // binding is nullable on WifiDetailsActivity. Each !! throws
                    // NullPointerException if binding is null when this callback runs.
                    binding!!.bannerAd.removeAllViews()
                    ViewHelpers.hide(binding!!.bannerAd)
                    binding!!.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding!!.shimmerLoadingLayout)
                }
            }

            7 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as WifiSignalActivity) {
                    binding.bannerAd.removeAllViews()
                    ViewHelpers.hide(binding.bannerAd)
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                }
            }

            8 -> {
                super<AdListener>.onAdFailedToLoad(adError)
                // QRCodeScanActivityKotlin exposes bannerAdView and shimmerLoadingLayout as direct
                // members rather than through a binding object.
                with(target as QRCodeScanActivityKotlin) {
                    bannerAdView.removeAllViews()
                    ViewHelpers.hide(bannerAdView)
                    shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(shimmerLoadingLayout)
                }
            }

            else -> {
                // Reached by kind 9 and by any other unmatched kind.
                super<AdListener>.onAdFailedToLoad(adError)
                with(target as QRCodeScannerActivity) {
                        binding.bannerAd.removeAllViews()
                        ViewHelpers.hide(binding.bannerAd)
                        binding.shimmerLoadingLayout.stopShimmer()
                        ViewHelpers.hide(binding.shimmerLoadingLayout)
                }
            }
        }
    }

    /**
     * Kind 0 forwards the impression to the mediation listener; every banner kind only runs the
     * AdListener base method.
     */
    override fun onAdImpression() {
        when (kind) {
            0 -> (listener as MediationNativeListener).onAdImpression(target as AbstractAdViewAdapter)
            1 -> {
                super<AdListener>.onAdImpression()
                with(target as AvailableWifiListActivity) {

                }
            }

            2 -> super<AdListener>.onAdImpression()
            3 -> super<AdListener>.onAdImpression()
            4 -> super<AdListener>.onAdImpression()
            5 -> {
                super<AdListener>.onAdImpression()
                with(target as SpeedTestActivity) {

                }
            }

            6 -> {
                super<AdListener>.onAdImpression()
                with(target as WifiDetailsActivity) {

                }
            }

            7 -> {
                super<AdListener>.onAdImpression()
                with(target as WifiSignalActivity) {

                }
            }

            9 -> {
                super<AdListener>.onAdImpression()
                with(target as QRCodeScannerActivity) {

                }
            }

            8 -> {
                super<AdListener>.onAdImpression()
                with(target as QRCodeScanActivityKotlin) {

                }
            }

            else -> super<AdListener>.onAdImpression()
        }
    }

    /**
     * Kind 0 does nothing here. For that path, the mediation listener's onAdLoaded is called from
     * zza, once the native ad has been mapped.
     */
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
            }

            // Each banner branch follows the same order: stop and hide the shimmer, empty the
            // container, add the AdView, then show the container. Calling removeAllViews first
            // detaches a previously added AdView, so a reload does not stack children. It also
            // avoids addView's IllegalStateException for a child that still has a parent.
            1 -> {
                super<AdListener>.onAdLoaded()
                with(target as AvailableWifiListActivity) {
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                    binding.bannerAd.removeAllViews()
                    binding.bannerAd.addView(listener as AdView)
                    binding.bannerAd.visibility = View.VISIBLE
                }
            }

            2 -> {
                super<AdListener>.onAdLoaded()
                with(target as ConnectedDevicesActivity) {
                    // The same lifecycle guard as in onAdFailedToLoad applies here: a loaded
                    // AdView is destroyed rather than shown if the activity is going away.
                    if (isFinishing || isDestroyed || isChangingConfigurations) {
                        (listener as AdView).destroy()
                    } else {
                        ViewHelpers.hide(binding.shimmerLoadingLayout)
                        binding.shimmerLoadingLayout.stopShimmer()
                        binding.adView.removeAllViews()
                        binding.adView.addView(listener as AdView)
                        binding.adView.visibility = View.VISIBLE
                    }
                }
            }

            3 -> {
                super<AdListener>.onAdLoaded()
                with(target as GeneratePsdActivity) {
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                    binding.bannerAd.removeAllViews()
                    binding.bannerAd.addView(listener as AdView)
                    binding.bannerAd.visibility = View.VISIBLE
                }
            }

            4 -> {
                super<AdListener>.onAdLoaded()
                with(target as MainActivity) {
                    // The flags are updated before the lifecycle check, so they change whether the
                    // AdView is then shown or destroyed.
                    isBannerLoaded = true
                    isBannerLoading = false
                    if (isFinishing || isDestroyed || isChangingConfigurations) {
                        (listener as AdView).destroy()
                    } else {
                        ViewHelpers.hide(binding.shimmerLoadingLayout)
                        binding.shimmerLoadingLayout.stopShimmer()
                        binding.bannerAdView.removeAllViews()
                        binding.bannerAdView.addView(listener as AdView)
                        // The AdView is attached either way. Only when canShowBanner is true is
                        // the container made visible; otherwise the container goes to ViewHelpers.hide.
                        if (canShowBanner) {
                            binding.bannerAdView.visibility = View.VISIBLE
                        } else {
                            ViewHelpers.hide(binding.bannerAdView)
                        }
                    }
                }
            }

            5 -> {
                super<AdListener>.onAdLoaded()
                with(target as SpeedTestActivity) {
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                    binding.bannerAd.removeAllViews()
                    binding.bannerAd.addView(listener as AdView)
                    binding.bannerAd.visibility = View.VISIBLE
                    // Here the flags are set after the views are updated, and no lifecycle check
                    // comes first.
                    isBannerLoaded = true
                    isBannerLoading = false
                }
            }

            6 -> {
                super<AdListener>.onAdLoaded()
                with(target as WifiDetailsActivity) {
                    // As in the failure path, every !! on binding throws if WifiDetailsActivity's
                    // binding is null at this point.
                    binding!!.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding!!.shimmerLoadingLayout)
                    binding!!.bannerAd.removeAllViews()
                    binding!!.bannerAd.addView(listener as AdView)
                    binding!!.bannerAd.visibility = View.VISIBLE
                }
            }

            7 -> {
                super<AdListener>.onAdLoaded()
                with(target as WifiSignalActivity) {
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                    binding.bannerAd.removeAllViews()
                    binding.bannerAd.addView(listener as AdView)
                    binding.bannerAd.visibility = View.VISIBLE
                }
            }

            // Same steps as the other banner kinds, but on members declared directly on
            // QRCodeScanActivityKotlin.
            8 -> {
                super<AdListener>.onAdLoaded()
                with(target as QRCodeScanActivityKotlin) {
                    shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(shimmerLoadingLayout)
                    bannerAdView.removeAllViews()
                    bannerAdView.addView(listener as AdView)
                    bannerAdView.visibility = View.VISIBLE
                }
            }

            else -> {
                // Covers kind 9 and any other value not matched above, always treating target as a
                // QRCodeScannerActivity.
                super<AdListener>.onAdLoaded()
                with(target as QRCodeScannerActivity) {
                    binding.shimmerLoadingLayout.stopShimmer()
                    ViewHelpers.hide(binding.shimmerLoadingLayout)
                    binding.bannerAd.removeAllViews()
                    binding.bannerAd.addView(listener as AdView)
                    binding.bannerAd.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Only kind 0 forwards the open event; the banner kinds run the base method alone.
     */
    override fun onAdOpened() {
        when (kind) {
            0 -> (listener as MediationNativeListener).onAdOpened(target as AbstractAdViewAdapter)
            else -> super<AdListener>.onAdOpened()
        }
    }

    /**
     * Copies the fields of the loaded UnifiedNativeAd into a new NativeAdMapper, then hands the
     * mapper, together with the adapter, to the mediation listener's onAdLoaded. The method
     * assumes kind 0: on a banner instance, casting listener to MediationNativeListener throws
     * ClassCastException.
     */
    override fun zza(unifiedNativeAd: UnifiedNativeAd) {
        val nativeAdMapper: UnifiedNativeAdMapper = NativeAdMapper().apply {
            // Each property is copied as returned, with no null check, so whatever the ad returns
            // for a field is passed on unchanged.
            headline = unifiedNativeAd.zzh()
            images = unifiedNativeAd.zzk()
            body = unifiedNativeAd.zzf()
            icon = unifiedNativeAd.zzb()
            callToAction = unifiedNativeAd.zzg()
            advertiser = unifiedNativeAd.zze()
            starRating = unifiedNativeAd.zzc()
            store = unifiedNativeAd.zzj()
            price = unifiedNativeAd.zzi()
            // The value from zzd() on the ad goes into the mapper's zzd, unchanged.
            zzd(unifiedNativeAd.zzd())
            // Both override flags are set to true on the mapper before it is handed on.
            setOverrideImpressionRecording(true)
            setOverrideClickHandling(true)
            // The value from zza() on the ad goes into the mapper's zze, as the last step before
            // the mapper is passed to the listener.
            zze(unifiedNativeAd.zza())

        }
        (listener as MediationNativeListener).onAdLoaded(target as AbstractAdViewAdapter, nativeAdMapper)
    }

    /**
     * Passes the zzbgr object and the string straight to the mediation listener's zze, along with
     * the adapter, without reading either; like zza, it requires kind 0.
     */
    override fun zzb(zzbgr: zzbgr, str: String) {
        (listener as MediationNativeListener).zze(target as AbstractAdViewAdapter, zzbgr, str)
    }

    /**
     * Passes the zzbgr object to the mediation listener's zzd, along with the adapter. It casts
     * the same way as zzb, so it also requires kind 0.
     */
    override fun zzc(zzbgr: zzbgr) {
        (listener as MediationNativeListener).zzd(target as AbstractAdViewAdapter, zzbgr)
    }
}
