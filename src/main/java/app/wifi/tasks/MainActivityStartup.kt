/*
 * Starts a Wi-Fi scan and refreshes network info, but only when the activity's isPaused flag was
 * false, setting it first.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

class MainActivityStartup(private val activity: MainActivity) {

    suspend fun run() {
        if (!activity.isPaused) {
            activity.isPaused = true
            activity.startWifiScan()
            activity.updateNetworkInfo()
        }
    }
}
