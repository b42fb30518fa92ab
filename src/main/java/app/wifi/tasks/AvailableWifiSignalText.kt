/*
 * Formats the connected network's signal level as text and strips a caller-given token from it.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import app.helpers.signalLevel

/**
 * The connected network's signal level with every occurrence of token removed, e.g. "-62" gives "62".
 */
suspend fun availableWifiSignalText(activity: AvailableWifiListActivity, token: String): String {
    // replace removes every occurrence, not just the first.
    return signalLevel(activity).toString()
        .replace(
            oldValue = token,
            newValue = ""
        )
}
