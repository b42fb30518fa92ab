/*
 * Runs when the dialog closes. It lets the main activity show its banner again, but reveals the
 * banner view only if a banner has already loaded.
 */
package app.wifi.tasks

import android.content.DialogInterface
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

class MainDismissListener(private val activity: MainActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.canShowBanner = true
        if (activity.isBannerLoaded) {
            ViewHelpers.show(activity.binding.bannerAdView)
        }
    }
}
