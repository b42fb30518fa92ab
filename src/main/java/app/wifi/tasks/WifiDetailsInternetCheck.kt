/*
 * Shows a toast on the details screen when NetworkMonitor.networkReady is false and otherwise does
 * nothing. The flag is read once per run.
 */
package app.wifi.tasks

import app.billing.NetworkMonitor
import app.util.AdTracker
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiDetailsActivity

class WifiDetailsInternetCheck(private val activity: WifiDetailsActivity) {
    suspend fun run() {
        if (!NetworkMonitor.networkReady) {
            AdTracker.showToast(activity, "Connected network has no internet!")
        }
    }
}
