/*
 * Receives the result of an interstitial load that InterstitialAdManager started, and writes it
 * into the manager's shared fields. For a normal load it restores the banner, closes the loading
 * dialog, and then either shows the ad and runs the caller's action afterwards, or runs that
 * action at once on failure. For a suppressed load it only stores the ad. Both paths clear
 * isSuppressed last, so the flag covers exactly one load.
 */
package ads

import actions.ActionWrapper
import android.app.Activity
import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import loading.close
import loading.loadingDialog

class InterstitialLoadCallback(
    private val activity: Activity,
    private val onFailure: () -> Unit,
    private val context: Activity
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (!InterstitialAdManager.isSuppressed) {
            (activity as? MainActivity)?.bannerAdView?.visibility = View.VISIBLE
            loadingDialog?.close()
            loadingDialog = null
        }
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isLoading = false
        error.toString()
        InterstitialAdManager.isLoaded = false
        if (!InterstitialAdManager.isSuppressed) {
            onFailure.invoke()
        }
        // Reset only after the checks above, which rely on its value.
        InterstitialAdManager.isSuppressed = false
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        if (!InterstitialAdManager.isSuppressed) {
            (activity as? MainActivity)?.bannerAdView?.visibility = View.VISIBLE
            loadingDialog?.close()
            loadingDialog = null
        }
        InterstitialAdManager.interstitialAd = ad
        InterstitialAdManager.isLoading = false
        InterstitialAdManager.isLoaded = true
        if (!InterstitialAdManager.isSuppressed) {
            // Runs the caller's action once the ad is done, or right away when there is no ad
            val adDoneAction = ActionWrapper(onFailure, 1)
            try {
                // apply returns the ad itself, so the run branch fires only when the stored ad is
                // null.
                InterstitialAdManager.interstitialAd?.apply {
                    this.fullScreenContentCallback = InterstitialShowCallback(context, adDoneAction)
                    this.show(context)
                } ?: run {
                    InterstitialAdManager.isSuppressed = false
                    adDoneAction.invoke()
                }
            } catch (e: Exception) {
                e.toString()
                // The ad could not be shown, so the caller's action runs now.
                adDoneAction.invoke()
            }
        }
        InterstitialAdManager.isSuppressed = false
    }
}
