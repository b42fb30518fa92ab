/*
 * Turns signalLevel for the details activity into text and strips every copy of prefix, so "-"
 * turns "-70" into "70".
 */
package app.wifi.tasks

import app.helpers.signalLevel
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiDetailsActivity

class WifiDetailsSignalText(
    private val activity: WifiDetailsActivity,
    private val prefix: String
) {
    suspend fun run(): String {
        return signalLevel(activity).toString().replace(prefix, "")
    }
}
