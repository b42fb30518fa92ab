/*
 * Ties the main screen's network refresh to NetworkMonitor's ready flag and to the no-internet
 * panel's visibility, in one suspend step.
 */
package app.wifi.tasks

import app.billing.NetworkMonitor
import app.util.AdTracker
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

/**
 * The retry button of the no-internet panel: reads the network again and closes the panel once
 * the connected network has internet.
 */
class MainRetryTask(private val activity: MainActivity) {
    suspend fun run() {
        // The network is read again before networkReady is checked. On failure the panel stays
        // open and only a toast appears.
        activity.updateNetworkInfo()
        if (NetworkMonitor.networkReady) {
            ViewHelpers.hide(activity.binding.internetDialogue)
        } else {
            AdTracker.showToast(activity, "Connected network has no internet!")
        }
    }
}
