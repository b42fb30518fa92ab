/*
 * Runs when the dialog appears. It blocks banner display on the main activity and hides the banner
 * view until the dismiss listener allows it again.
 */
package app.wifi.tasks

import android.content.DialogInterface
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

class MainShowListener(private val activity: MainActivity) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        activity.canShowBanner = false
        ViewHelpers.hide(activity.binding.bannerAdView)
    }
}
