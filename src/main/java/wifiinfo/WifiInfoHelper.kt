/*
 * Reads the connected network's SSID, signal level and channel as strings for a header, and
 * fetches WifiManager again on each call.
 */
package wifiinfo

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager

/** The connected network's name, level and channel for the list screen's header. */
object WifiInfoHelper {
    class LevelData(val level: String, val channel: String)

    private fun wifiManager(activity: Activity) =
        activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Removes every double quote, including any inside the name.
     */
    fun networkName(activity: Activity): String = wifiManager(activity).connectionInfo.ssid.replace("\"", "")

    fun levelData(activity: Activity): LevelData {
        val info = wifiManager(activity).connectionInfo
        val frequency = info.frequency
        // Example: 2437 MHz gives 6 and 5180 gives (10 / 5) + 34 = 36; frequencies in no range,
        // such as 6 GHz ones, give -1.
        val channel = when {
            frequency == 2484 -> 14
            frequency in 2412..2472 -> (frequency - 2412) / 5 + 1
            frequency in 5170..5825 -> (frequency - 5170) / 5 + 34
            else -> -1
        }
        return LevelData("${info.rssi} dBm", channel.toString())
    }
}
