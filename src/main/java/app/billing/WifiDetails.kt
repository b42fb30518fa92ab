/*
 * Holds one Wi-Fi connection's readings; all values except the channel are text.
 */
package app.billing

data class WifiDetails(
    val channelNumber: Int,
    val gateway: String,
    val ssid: String,
    val rssi: String,
    val ipAddress: String,
    val macAddress: String,
    val bssid: String,
    val linkspeed: String
)
