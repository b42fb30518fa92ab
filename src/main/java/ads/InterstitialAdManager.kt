/*
 * Keeps one interstitial ad and its load state for the whole process, and starts loads and shows.
 * loadAd clears any stored ad, sets isLoading and asks the ads library to load, handing
 * InterstitialLoadCallback the caller's action. Unless isSuppressed is set, it first hides the
 * banner and shows a blocking loading dialog. The callback later fills interstitialAd and the
 * flags. show uses a stored ad when isLoaded is true; otherwise it falls back to loadAd, and the
 * callback then shows the ad as soon as it arrives.
 */
package ads

import actions.ActionWrapper
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import loading.loadingDialog

object InterstitialAdManager {
    /**
     * Set by InterstitialLoadCallback on a successful load; show takes it out and clears it before
     * showing.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Blocks a second load while one is in flight; only the load callback clears it.
     */
    var isLoading = false
    var isLoaded = false
    /**
     * When set, the next load runs silently, with no dialog and no banner change, and the callback
     * stores the ad instead of showing it; the callback resets this flag after each result.
     */
    var isSuppressed = false
    fun loadAd(context: Activity, onFailure: () -> Unit) {
        isLoaded = false
        interstitialAd = null
        // A call made during a load returns here, so its onFailure is never used; the in-flight
        // callback keeps the first caller's action.
        if (isLoading) return
        // The dialog is skipped for suppressed loads and for a finishing or destroyed activity, so
        // no window is attached to an activity that is going away.
        if (!isSuppressed && !context.isFinishing && !context.isDestroyed) {
            (context as? MainActivity)?.bannerAdView?.let { util.ViewHelpers.hide(it) }
            // Small "Loading Ad..." dialog shown while the interstitial loads
            if (loadingDialog?.isShowing != true) {
                val sharedLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
                val loadingLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(30, 30, 30, 30)
                    gravity = Gravity.CENTER
                    layoutParams = sharedLayoutParams
                    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                }
                val progressBar = ProgressBar(context).apply {
                    isIndeterminate = true
                    setPadding(0, 0, 30, 0)
                    layoutParams = sharedLayoutParams
                }
                val loadingTextView = TextView(context).apply {
                    text = "Loading Ad..."
                    setTextColor(Color.parseColor("#000000"))
                    textSize = 20f
                    layoutParams = sharedLayoutParams
                }
                loadingLayout.addView(progressBar)
                loadingLayout.addView(loadingTextView)
                val dialogBuilder = AlertDialog.Builder(context)
                // The user cannot dismiss the dialog; InterstitialLoadCallback closes it when the
                // load ends.
                dialogBuilder.setCancelable(false)
                dialogBuilder.setView(loadingLayout)
                val dialog = dialogBuilder.create()
                loadingDialog = dialog
                dialog.show()
                // Copies the current window attributes and overrides only the size, so the dialog
                // shrinks to its content.
                loadingDialog?.window?.attributes = WindowManager.LayoutParams().apply {
                    copyFrom(loadingDialog?.window?.attributes)
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
        }
        isLoading = true
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_id), AdRequest.Builder().build(), InterstitialLoadCallback(context, onFailure, context))
    }

    // Shows the ad a suppressed (splash) load stored, else loads one; onDone runs once the ad is over or missing.
    fun show(context: Activity, onDone: () -> Unit) {
        val ad = interstitialAd
        // With no ready ad, onDone is handed to loadAd and runs after the fresh ad closes or fails
        // to load.
        if (!isLoaded || ad == null) return loadAd(context, onDone)
        // Clearing the slot before showing keeps this stored ad from being shown a second time
        // through show.
        interstitialAd = null
        isLoaded = false
        ad.fullScreenContentCallback = InterstitialShowCallback(context, ActionWrapper(onDone, 1))
        ad.show(context)
    }
}
