/*
 * One listener class serves two actions on the Wi-Fi list screen, chosen at construction: 0 opens
 * the Wi-Fi details screen, and any other value performs back navigation.
 */
package app.wifi.tasks

import android.view.View
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiDetailsActivity

class WifiListClickListener(
    private val action: Int,
    private val activity: AvailableWifiListActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> ViewHelpers.openScreen(activity, WifiDetailsActivity::class.java)
            else -> activity.onBackPressed()
        }
    }
}
