/*
 * Keeps one app-wide view of connectivity. register attaches NetworkStateCallback to the system
 * default network, and that callback writes networkLiveData and networkReady here. isOnWifi
 * queries the stored ConnectivityManager directly, so it returns false until register has
 * succeeded.
 */
package app.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.MutableLiveData

object NetworkMonitor {
    private val networkCallback by lazy {
        NetworkStateCallback()
    }

    var registered: Boolean = false
        private set

    var connectivityManager: ConnectivityManager? = null
        private set

    val networkLiveData = MutableLiveData<Boolean>()
    var networkReady = false
    fun register(context: Context) {
        // Repeat calls are ignored once registration succeeds. After a failure, registered stays
        // false, so a later call tries again.
        if(registered) return
        try {
            connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
            registered = true
        }catch (e: Exception) {
            e.printStackTrace()
            registered = false
        }
    }

    fun isOnWifi(): Boolean {
        return try {
            // API 29 and above read the transport from network capabilities; older releases fall
            // back to the NetworkInfo type.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager?.activeNetwork ?: return false
                val capabilities = connectivityManager?.getNetworkCapabilities(network) ?: return false
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }else {
                val activeNetworkInfo = connectivityManager?.activeNetworkInfo ?: return false
                activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
            }
        }catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
