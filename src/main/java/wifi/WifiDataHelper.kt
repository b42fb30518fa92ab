/*
 * Collects details of the current Wi-Fi connection from the platform's WifiManager and
 * ConnectivityManager as display strings and numbers. getWifiDetails reads one connectionInfo
 * snapshot and fills WifiDetails from it, using getGateway for the DHCP gateway, channelOf for the
 * channel and ipString for addresses. Each public method fetches the system service again, so
 * nothing is held between calls.
 */
package wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import app.billing.WifiDetails

/**
 * Reads the connected Wi-Fi network from WifiManager. WifiManager keeps IPv4 addresses as
 * little-endian ints, so the lowest byte is the first octet.
 */
object WifiDataHelper {

    private fun wifiManager(context: Context) =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun getWifiDetails(context: Context): WifiDetails {
        // One snapshot feeds every field below except the gateway, which getGateway reads
        // separately from dhcpInfo.
        val info = wifiManager(context).connectionInfo
        return WifiDetails(
            channelNumber = channelOf(info.frequency),
            gateway = getGateway(context),
            ssid = info.ssid.removeSurrounding("\""),
            rssi = info.rssi.toString(),
            ipAddress = ipString(info.ipAddress),
            macAddress = info.macAddress ?: "",
            bssid = info.bssid ?: "",
            linkspeed = "${info.linkSpeed} Mbps"
        )
    }

    fun getSignalStrength(context: Context): String = "${wifiManager(context).connectionInfo.rssi} dBm"

    /**
     * A null dhcpInfo falls back to 0, which formats as 0.0.0.0.
     */
    fun getGateway(context: Context): String = ipString(wifiManager(context).dhcpInfo?.gateway ?: 0)

    fun getConnectionStatus(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // A null capabilities object, as getNetworkCapabilities returns when there is no active
        // network, gives Disconnected, and so does any transport other than Wi-Fi.
        return if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) "Connected" else "Disconnected"
    }

    /** 2.4 GHz channels 1-13 are 5 MHz apart from 2412; channel 14 is 2484; 5 and 6 GHz count from their base. */
    fun channelOf(frequency: Int): Int = when {
        frequency == 2484 -> 14
        // For example, 2437 MHz gives (2437 - 2407) / 5 = 6, 5180 gives 36 and 5955 gives 1; a
        // frequency in no range gives 0.
        frequency in 2412..2472 -> (frequency - 2407) / 5
        frequency in 5000..5895 -> (frequency - 5000) / 5
        frequency >= 5955 -> (frequency - 5950) / 5
        else -> 0
    }

    private fun ipString(ip: Int): String =
        "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
}
