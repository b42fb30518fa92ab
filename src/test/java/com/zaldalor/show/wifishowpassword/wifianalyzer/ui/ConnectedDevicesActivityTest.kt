/*
 * Tests the connected-devices scan, which probes the /24 around the device's Wi-Fi address; a
 * 127.0.0.x address keeps those probes on loopback, where local hosts answer. scan builds the
 * activity, takes the WifiSignalViewModel for that activity and waits until its reachableHosts
 * list stops growing. The tests then compare that list with the RecyclerView rows.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.speedtest.scan.WifiSignalViewModel
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConnectedDevicesActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The device's own address; the scan probes its /24. */
    private fun connect(address: ByteArray) {
        // Only the address is set; the other connection fields keep the shadow's defaults.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByAddress(address))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /** Opens the screen and runs it until the scan's host list has not grown for 1.5 s. */
    private fun scan(): Pair<ConnectedDevicesActivity, List<String>> {
        val activity = Robolectric.buildActivity(ConnectedDevicesActivity::class.java).setup().get()
        // The same owner and class give the same ViewModel instance the activity gets from its own
        // provider, so this reads the screen's list.
        val viewModel = ViewModelProvider(activity)[WifiSignalViewModel::class.java]
        var last = -1
        var still = 0
        // Each pass advances the main looper 100 ms and sleeps 100 ms of real time so the probe
        // threads make progress; 15 unchanged passes in a row (1.5 s) end the wait. last starts at
        // -1 so the first pass never counts as unchanged.
        while (still < 15) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
            val size = viewModel.reachableHosts.value.size
            if (size == last) still++ else still = 0
            last = size
        }
        return activity to viewModel.reachableHosts.value
    }

    @Test
    fun listsTheLoopbackHostsThatAnswerWithARunningCount() {
        connect(byteArrayOf(127, 0, 0, 5))
        val (activity, hosts) = scan()
        val list = activity.findViewById<RecyclerView>(R.id.rv_connected_devices)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertTrue(hosts.isNotEmpty())
        assertTrue(hosts.all { it.startsWith("127.0.0.") })
        assertEquals(hosts.size, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(hosts[0], row.findViewById<TextView>(R.id.connected_device_ip).text.toString())
        // The counter is 1-based, so the first row shows "1".
        assertEquals("1", row.findViewById<TextView>(R.id.device_counter).text.toString())
    }

    @Test
    fun noAddressListsNoHost() {
        connect(byteArrayOf(0, 0, 0, 0))
        val (activity, hosts) = scan()
        assertTrue(hosts.isEmpty())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_connected_devices).adapter!!.itemCount)
    }
}
