package app.helpers

import android.content.Context
import android.net.wifi.WifiManager

/** RSSI in dBm of the connected Wi-Fi network, e.g. -62. */
fun signalLevel(context: Context): Int =
    (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.rssi
