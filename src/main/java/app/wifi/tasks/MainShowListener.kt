package app.wifi.tasks

import android.content.DialogInterface
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

class MainShowListener(private val activity1: MainActivity) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        // Blocks the banner while the dialog shows. MainDismissListener sets it back.
        activity1.canShowBanner = false
        ViewHelpers.hide(activity1.binding.bannerAdView)
    }
}
