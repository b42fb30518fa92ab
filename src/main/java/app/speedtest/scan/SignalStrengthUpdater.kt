/*
 * Maps the current Wi-Fi RSSI to a level and publishes a fixed dBm label for that level to
 * signalText.
 */
package app.speedtest.scan

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

class SignalStrengthUpdater(
    private val viewModel: WifiSignalViewModel,
    private val wifiInfo: WifiInfo?,
    private val numSignalLevels: Int
) {

    suspend fun update() {
        // The level runs from 0 to numSignalLevels - 1, so all five labels appear only when
        // numSignalLevels is at least 6. A null wifiInfo makes !! throw.
        val level = WifiManager.calculateSignalLevel(wifiInfo!!.rssi, numSignalLevels)
        // Level 0 and any level above 5 both show N/A.
        val dbm = when (level) {
            0 -> {
                "N/A dBm"
            }
            1 -> {
                "-70 dBm"
            }
            2 -> {
                "-60 dBm"
            }
            3 -> {
                "-50 dBm"
            }
            4 -> {
                "-40 dBm"
            }
            5 -> {
                "-30 dBm"
            }
            else -> {
                "N/A dBm"
            }
        }
        viewModel.signalText.value = dbm
    }
}
