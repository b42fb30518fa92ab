/*
 * Returns signalLevel as text with every occurrence of prefix removed; for example, prefix "-"
 * turns "-67" into "67".
 */
package app.wifi.tasks

import app.helpers.signalLevel
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

class MainSignalText(
    private val activity: MainActivity,
    private val prefix: String
) {
    suspend fun run(): String {
        return signalLevel(activity).toString().replace(prefix, "")
    }
}
