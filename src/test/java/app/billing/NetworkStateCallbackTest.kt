/*
 * Feeds NetworkStateCallback changing capabilities for one shadow network and checks the
 * process-wide NetworkMonitor flag and LiveData it updates.
 */
package app.billing

import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkStateCallbackTest {
    /** Ready needs internet and validation; losing the network clears both the flag and the live value. */
    @Test
    fun readyOnlyWithValidatedInternetAndClearedOnLoss() {
        val callback = NetworkStateCallback()
        val network = ShadowNetwork.newInstance(1)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        callback.onCapabilitiesChanged(network, caps)
        assertFalse(NetworkMonitor.networkReady)

        // The same capabilities object gains VALIDATED and is reported again for the same network.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        callback.onCapabilitiesChanged(network, caps)
        assertTrue(NetworkMonitor.networkReady)

        callback.onLost(network)
        // Idling the main looper lets any update posted to it reach networkLiveData before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(NetworkMonitor.networkReady)
        // assertEquals with false, rather than assertFalse, makes a null value fail as well.
        assertEquals(false, NetworkMonitor.networkLiveData.value)
    }
}
