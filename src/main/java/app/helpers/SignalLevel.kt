package app.helpers

import android.content.Context
import android.net.wifi.WifiManager

/** RSSI in dBm of the connected Wi-Fi network, e.g. -62. */
fun signalLevel(context: Context): Int =
    (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.rssi

/**
 * Signal quality in percent from a dBm magnitude, as the network list rates it: 30 (-30 dBm) or
 * less is 100, 90 (-90 dBm) or more is 0, e.g. 58 gives 53.
 */
fun signalQuality(magnitude: Int): Int = ((90 - magnitude) * 100 / 60).coerceIn(0, 100)
