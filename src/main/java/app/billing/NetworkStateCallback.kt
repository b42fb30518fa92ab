/*
 * Mirrors default-network events into NetworkMonitor. networkLiveData carries a plain up/down
 * flag, while networkReady is true only when the network reports both the internet and validated
 * capabilities. postValue is used because these callbacks are not guaranteed to arrive on the main
 * thread.
 */
package app.billing

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkStateCallback: ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // true is posted before validation is checked, so observers can see true while
        // networkReady ends up false.
        NetworkMonitor.networkLiveData.postValue(true)

        try {
            // getNetworkCapabilities returns null for a network the manager no longer knows, and
            // the elvis defaults then make both flags false.
            val capabilities = NetworkMonitor.connectivityManager?.getNetworkCapabilities(network)

            val hasInternet = capabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false
            val isValidated = capabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            ) ?: false

            NetworkMonitor.networkReady = hasInternet && isValidated

        } catch (exception: Exception) {
            exception.printStackTrace()
            NetworkMonitor.networkReady = false
        }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        NetworkMonitor.networkLiveData.postValue(false)

        try {
            val capabilities = NetworkMonitor.connectivityManager?.getNetworkCapabilities(network)

            val hasInternet = capabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false
            val isValidated = capabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            ) ?: false

            // networkReady is recomputed from the losing network's capabilities, so it can stay
            // true while networkLiveData already reads false.
            NetworkMonitor.networkReady = hasInternet && isValidated

        } catch (exception: Exception) {
            exception.printStackTrace()
            NetworkMonitor.networkReady = false
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)

        val hasInternet = networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        )
        val isValidated = networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )

        // Only networkReady changes here; networkLiveData keeps its last posted value.
        NetworkMonitor.networkReady = hasInternet && isValidated
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        NetworkMonitor.networkLiveData.postValue(false)
        // Losing the network clears both signals at once.
        NetworkMonitor.networkReady = false
    }

    override fun onUnavailable() {
        super.onUnavailable()
        NetworkMonitor.networkLiveData.postValue(false)
        NetworkMonitor.networkReady = false
    }
}
