/*
 * Tests the nearby-networks screen against scan results set on the WifiManager shadow. scan
 * replaces the results, and open builds the activity, taps its scan button, runs posted work and
 * lays out the list so row views exist. The tests then read rows, the activity's wifiList items
 * and the connected network's percent, pinning how RSSI maps to percent and icon and how frequency
 * maps to channel.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zaldalor.show.wifishowpassword.wifianalyzer.ConnectedWifi
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowScanResult

@RunWith(RobolectricTestRunner::class)
class AvailableWifiListActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun grant() {
        // Runs before each test, so every open starts with fine location already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun scan(vararg results: ScanResult) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Replaces the whole list; calling scan() with no arguments leaves it empty.
        shadowOf(wifi).setScanResults(results.toList())
    }

    private fun open(): AvailableWifiListActivity {
        val activity = Robolectric.buildActivity(AvailableWifiListActivity::class.java).setup().get()
        activity.binding.scanButton.performClick()
        ShadowLooper.idleMainLooper()
        // A RecyclerView creates row views only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null; measure(0, 0) is an UNSPECIFIED
        // spec.
        activity.binding.wifiRecyclerView.measure(0, 0)
        activity.binding.wifiRecyclerView.layout(0, 0, 720, 1280)
        return activity
    }

    @Test
    fun listsScanResultsWithNameChannelAndPercent() {
        scan(ShadowScanResult.newInstance("Home", "00:1a:11:22:33:44", "[WPA2-PSK]", -60, 2437),
            ShadowScanResult.newInstance("Office", "50:c7:bf:00:00:01", "[WPA2-PSK]", -75, 5180))
        val activity = open()
        val recycler = activity.binding.wifiRecyclerView
        assertEquals(2, recycler.adapter!!.itemCount)
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Home", row.findViewById<TextView>(R.id.wifiCurrentNameTv).text.toString())
        // 2437 MHz is channel 6 and 5180 MHz is channel 36, while -60 dBm must read as 50%.
        assertEquals("Channel:6", row.findViewById<TextView>(R.id.wifiConnectedTextView).text.toString())
        assertEquals("50%", row.findViewById<TextView>(R.id.signalProgressTv).text.toString())
        assertEquals("36", activity.wifiList[1].channel)
        row.performClick()
        assertEquals(WifiDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Tapping again refreshes instead of appending.
        activity.binding.scanButton.performClick()
        assertEquals(2, recycler.adapter!!.itemCount)
    }

    @Test
    fun iconAndPercentFollowTheLevel() {
        scan(ShadowScanResult.newInstance("a", "00:00:00:00:00:01", "", -80, 2412),
            ShadowScanResult.newInstance("b", "00:00:00:00:00:02", "", -79, 2412),
            ShadowScanResult.newInstance("c", "00:00:00:00:00:03", "", -59, 2412),
            ShadowScanResult.newInstance("d", "00:00:00:00:00:04", "", -39, 2484),
            ShadowScanResult.newInstance("e", "00:00:00:00:00:05", "", -95, 5000))
        val items = open().wifiList
        // -80 dBm is still the low icon while -79 is already medium; -95 dBm at 5000 MHz is low,
        // 0% and channel "-1".
        assertEquals(listOf(R.drawable.wifi_low_icon, R.drawable.wifi_medium_icon, R.drawable.wifi_high_icon,
            R.drawable.wifi_green_icon, R.drawable.wifi_low_icon), items.map { it.iconRes })
        assertEquals(listOf("16", "18", "51", "85", "0"), items.map { it.signalLevel })
        // 2412 MHz is channel 1 and 2484 MHz is channel 14, while 5000 MHz has no channel and must
        // read "-1".
        assertEquals(listOf("1", "1", "1", "14", "-1"), items.map { it.channel })
    }

    /** The connected network's -58 dBm shows as 53% signal quality, as its row does, not as its magnitude. */
    @Test
    fun connectedSignalShowsAsQuality() {
        // connect sets the connection's RSSI to -58.
        ConnectedWifi.connect(app)
        val percent = open().binding.signalPercent
        // The percent is filled in asynchronously, so the looper is idled up to 100 times with 20
        // ms sleeps while the text is empty, about 2 s at most.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (percent.text.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        assertEquals("53%", percent.text.toString())
    }

    @Test
    fun emptyScanShowsAnEmptyList() {
        scan()
        assertEquals(0, open().binding.wifiRecyclerView.adapter!!.itemCount)
    }
}
