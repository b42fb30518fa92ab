/*
 * Shows a toast warning that the network has no internet when NetworkMonitor.networkReady is
 * false, otherwise does nothing.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import app.billing.NetworkMonitor
import app.util.AdTracker

class NetworkCheckCoroutine(private val activity: SpeedTestActivity) {
    suspend operator fun invoke() {
        if (!NetworkMonitor.networkReady) AdTracker.showToast(activity, "Connected network has no internet!")
    }
}
