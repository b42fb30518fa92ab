package app.wifi.tasks

import android.content.DialogInterface
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

class MainDismissListener(private val activity2: MainActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        // The banner is allowed again when the dialog closes. The view is touched only if the
        // banner is loaded.
        activity2.canShowBanner = true
        if (activity2.isBannerLoaded) {
            ViewHelpers.show(activity2.binding.bannerAdView)
        }
    }
}
