/*
 * Checks the Wi-Fi details screen and the router vendor lookup against local HTTP servers for the
 * public IP and the MAC vendor. Their base URLs are passed in as system properties before any test
 * runs. connect fakes a connected Wi-Fi network through Robolectric shadows, registers
 * NetworkMonitor with the application and gives its active network Wi-Fi transport. await and
 * vendorOf poll the main looper with short sleeps until a result appears.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.app.Application
import android.content.Context
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.billing.NetworkMonitor
import app.di.AppContainer
import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RouterVendorLookupViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class WifiDetailsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            System.setProperty("wifianalyzer.ipInfoBaseUrl", "http://127.0.0.1:" + servers.PublicIpServer.start() + "/")
            System.setProperty("wifianalyzer.vendorBaseUrl", "http://127.0.0.1:" + servers.MacVendorServer.start() + "/")
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun connect(bssid: String) {
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeNet")
        shadowOf(info).setBSSID(bssid)
        shadowOf(info).setRssi(-55)
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        wifi.setConnectionInfo(info)
        // The scan result supplies the values checked later. 2437 MHz is shown as channel 6 in the
        // 2.4GHz band, and the capability string is shown as WPA2.
        wifi.setScanResults(listOf(ShadowScanResult.newInstance("HomeNet", bssid, "[WPA2-PSK-CCMP][ESS]", -55, 2437)))
        wifi.setDhcpInfo(DhcpInfo().apply { gateway = 0x0101A8C0 })
        NetworkMonitor.register(app)
        // register must run first, because the connectivity manager used here is read from
        // NetworkMonitor; the !! fails if it is still null.
        val cm = NetworkMonitor.connectivityManager!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        NetworkMonitor.networkReady = true
        NetworkMonitor.networkLiveData.value = true
    }

    /** Runs the main looper until [view] shows a text (the lookups answer on other threads). */
    private fun await(view: TextView): String {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (view.text.isNotEmpty()) return view.text.toString()
            Thread.sleep(50)
        }
        // After 100 tries of about 50 ms each, the text is returned even if empty, and the
        // caller's assertEquals reports it.
        return view.text.toString()
    }

    /**
     * Creates the view model through AppContainer, starts a lookup and polls vendorResult the same
     * way as await. It returns "timeout" if nothing arrives, so a failing assertion shows that
     * word instead of hanging.
     */
    private fun vendorOf(mac: String): String {
        val viewModel = AppContainer.create(RouterVendorLookupViewModel::class.java)
        viewModel.lookupVendor(mac)
        repeat(100) {
            ShadowLooper.idleMainLooper()
            viewModel.vendorResult.value?.let { return it }
            Thread.sleep(50)
        }
        return "timeout"
    }

    @Test
    fun showsTheNetworkPublicAddressIspAndVendor() {
        connect("00:1a:11:aa:bb:cc")
        val activity = Robolectric.buildActivity(WifiDetailsActivity::class.java).setup().get()
        val b = activity.binding
        assertEquals("HomeNet", b.ssidTv.text.toString())
        assertEquals("00:1a:11:aa:bb:cc", b.macAddress.text.toString())
        assertEquals("-55", b.rssidTv.text.toString())
        assertEquals("2437 MHz-6-2.4GHz", b.frequencyText.text.toString())
        assertEquals("WPA2", b.securityText.text.toString())
        assertEquals("20 MHz", b.channelWidthText.text.toString())
        // The public IP server answers with the loopback address and its ISP label. The
        // manufacturer comes from the vendor server for this bssid.
        assertEquals("127.0.0.1", await(b.globalIpAddress))
        assertEquals("Loopback (this machine)", await(b.ispTitle))
        assertEquals("Google, Inc.", await(b.routerManufacturer))
    }

    @Test
    fun unknownVendorShowsUnknown() {
        // A MAC written with dashes, which the vendor server does not recognise, must yield
        // "Unknown".
        assertEquals("Unknown", vendorOf("12-34-56-78-9a-bc"))
    }

    @Test
    fun failedLookupShowsUnknown() {
        val saved = System.getProperty("wifianalyzer.vendorBaseUrl")
        // Binding a socket on port 0 takes a free port, and use closes it at once, so the URL
        // points at a port nothing listens on and the lookup fails.
        val closed = java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        System.setProperty("wifianalyzer.vendorBaseUrl", "http://127.0.0.1:$closed/")
        try {
            assertEquals("Unknown", vendorOf("00-1a-11-aa-bb-cc"))
        } finally {
            // The saved URL is restored in finally so later tests in the class still reach the
            // vendor server.
            System.setProperty("wifianalyzer.vendorBaseUrl", saved)
        }
    }
}
