/*
 * Runs the camera scanner screen. When the scanner session is ready, it starts a coroutine with
 * ResetFlagContinuation, looks up the banner views and, once per activity instance, shows or hides
 * a banner ad according to the stored "QRCode_Banner_Ad" setting. A decoded code goes back to the
 * caller as the "SCAN_RESULT" extra with RESULT_OK, and the activity finishes. onResume applies
 * the same setting to the banner's visibility, but only after onScannerReady has looked the views
 * up.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import ads.AdUtils
import androidx.lifecycle.lifecycleScope
import com.google.zxing.Result
import util.ViewHelpers
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import app.qrscan.ResetFlagContinuation
import scanner.ScanResult
import app.scan.ScanSession
import scanui.BaseScanActivity
import screen.ScreenUtils
import app.util.AdTracker
import kotlinx.coroutines.launch

class QRCodeScanActivityKotlin : BaseScanActivity() {
    val qrCodeInfoKey = "qrCodeInfo"
    lateinit var bannerAdView: LinearLayout
    lateinit var shimmerLoadingLayout: ShimmerFrameLayout
    /**
     * Ensures that repeated onScannerReady calls create at most one banner request per activity
     * instance.
     */
    var bannerShown = false

    override fun onScannerReady(session: ScanSession?) {
        try {
            super.onScannerReady(session)
            lifecycleScope.launch(block = ResetFlagContinuation(session, null))
            shimmerLoadingLayout = findViewById(R.id.shimmerLoadingLayout)
            bannerAdView = findViewById(R.id.bannerAd)

                // Show the banner ad only if it hasn't been shown before
                if (!bannerShown) {
                    bannerShown = true
                    // The setting is read as a Long. With no prefs object it becomes 1L, so the
                    // banner is shown. With prefs present but the key absent it reads 0, so the
                    // banner is hidden.
                    val shouldShowBannerAd =
                    (AdTracker.prefs?.getLong("QRCode_Banner_Ad", 0L) ?: 1L).toInt()
                    if (shouldShowBannerAd == 1) {
                        showBannerAd()
                        bannerAdView.visibility = View.VISIBLE
                    } else {
                        ViewHelpers.hide(bannerAdView)
                    }

                }

        } catch (e: Exception) {
            AdTracker.showToast(this, "Error while scanning code, try again")
        }
    }


    fun showBannerAd() {
        // The shimmer placeholder runs while the request loads, and the listener attached below
        // receives the ad callbacks.
        shimmerLoadingLayout.visibility = View.VISIBLE
        shimmerLoadingLayout.startShimmer()
        val adView = AdView(this)
        adView.adUnitId = resources.getString(R.string.collapsible_banner_ad_id)
        adView.setAdSize(AdUtils.getAdSize(this))
        val adRequestBanner = AdRequest.Builder().build()
        adView.loadAd(adRequestBanner)
        // If the activity is already finishing, destroyed or changing configuration when the
        // request is issued, the AdView is destroyed at once.
        if (isFinishing || isDestroyed || isChangingConfigurations) {
            adView.destroy()
        }
        NativeAdListener(this@QRCodeScanActivityKotlin, adView, 8).also {listener->
            adView.setAdListener(listener)

        }
    }


    // Returns the scanned text to the calling activity
    fun onScanResult(rawResult: ScanResult) {
        try {
            // The scanner is deactivated first so that no further decodes reach this method while
            // the result is being returned.
            scannerView.active = false
            // The payload is cast to a zxing Result. A null text returns early, with the scanner
            // already inactive and the activity still open.
            if(((rawResult.data) as Result).text == null)return
            try {
                val resultIntent = Intent()
                resultIntent.putExtra(
                    "SCAN_RESULT",
                    ((rawResult.data) as Result).text
                )
                // The result is set before finish(), so the calling activity receives it in its
                // onActivityResult.
                setResult(RESULT_OK, resultIntent)
                finish()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            AdTracker.showToast(this, "Error getting scan result")
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenUtils.applyMode(this,false)
        // The banner views are looked up when the scanner is ready; without a camera they never are.
        if (!::bannerAdView.isInitialized) return

        // Same reading as in onScannerReady: no prefs object means show, and a missing key means
        // hide.
        val shouldShowBannerAd =
            (AdTracker.prefs?.getLong("QRCode_Banner_Ad", 0L) ?: 1L).toInt()

        if (shouldShowBannerAd == 1) {
            ViewHelpers.show(bannerAdView)
        } else {
            ViewHelpers.hide(bannerAdView)
        }

    }

}
