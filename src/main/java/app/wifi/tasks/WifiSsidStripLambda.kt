package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import network.getCurrentSsid

/**
 * Every occurrence of token is removed, and a null SSID yields the text "null".
 */
suspend fun stripWifiSsid(activity: AvailableWifiListActivity, token: String): String {
    return getCurrentSsid(activity).toString()
        .replace(
            oldValue = token,
            newValue = ""
        )
}
