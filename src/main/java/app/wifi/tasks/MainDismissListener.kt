package app.wifi.tasks

import android.content.DialogInterface
import com.bumptech.glide.d_2
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

class MainDismissListener(private val activity2: MainActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        // The banner is allowed again when the dialog closes. The view is touched only if the
        // banner is loaded.
        activity2.canShowBanner = true
        if (activity2.isBannerLoaded) {
            d_2.T(activity2.binding.bannerAdView)
        }
    }
}
