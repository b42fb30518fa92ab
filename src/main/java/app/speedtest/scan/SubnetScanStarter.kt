/*
 * Takes the first three octets of the device's Wi-Fi IPv4 address and scans that subnet,
 * suspending in coroutineScope until every probe finishes or the scan is cancelled.
 */
package app.speedtest.scan

import android.net.wifi.WifiManager
import android.text.format.Formatter
import kotlinx.coroutines.coroutineScope

class SubnetScanStarter(
    private val viewModel: WifiSignalViewModel
) {

    suspend fun start(){
        val wifiManager: WifiManager = viewModel.wifiManager!!
        val wifiInfo = wifiManager.connectionInfo
        val ip = Formatter.formatIpAddress(wifiInfo.ipAddress)
        val parts = ip.split(".")
        val prefix = "${parts[0]}.${parts[1]}.${parts[2]}"
        // Each scan gets a fresh list, shared by all of its probes.
        val hosts = mutableListOf<String>()
        coroutineScope {
            SubnetHostScanner(prefix, viewModel, hosts).scan(this)
        }
    }
}
