/*
 * Checks that the Wi-Fi signal screen shows the current connection info from the shadow
 * WifiManager, refreshes it while running and finishes when the network is lost. It also checks
 * the view model's mapping from dBm to percent. connect replaces the connection info, so a second
 * call mid-test acts as a change of network. pass advances main-looper time in 100 ms steps with
 * real sleeps, so the Default-dispatcher work can post its updates.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import app.billing.NetworkMonitor
import app.speedtest.scan.WifiSignalViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiSignalActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun connect(ssid: String, rssi: Int) {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setMacAddress("02:1a:11:f0:22:33")
        shadowOf(info).setRssi(rssi)
        shadowOf(info).setFrequency(2437)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /** Lets [millis] of main-looper time pass while the Default-dispatcher work catches up. */
    private fun pass(millis: Long) {
        // Integer division drops any remainder: pass(1500) makes 15 steps, pass(50) makes none,
        // and the final idle runs whatever is already due.
        repeat((millis / 100).toInt()) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun open(): WifiSignalActivity {
        // The value is set before the build so the screen's observer sees online from the start.
        NetworkMonitor.networkLiveData.value = true
        return Robolectric.buildActivity(WifiSignalActivity::class.java).setup().get()
    }

    @Test
    fun showsTheConnectionAndFollowsItEachSecond() {
        connect("HomeNet", -60)
        val activity = open()
        pass(500)
        val b = activity.binding
        assertEquals("HomeNet", b.wifiNameTv.text.toString())
        assertEquals("02:1a:11:f0:22:33", b.macAddressTv.text.toString())
        assertEquals("2.4 GHZ", b.frequencyTv.text.toString())
        assertEquals("-60", b.signalValueTv.text.toString())
        // -60 dBm shows as 80% and Excellent, and -80 dBm as 40% and Weak. Both fit the linear
        // scale tested below, where -100 gives 0 and -50 gives 100.
        assertEquals("80%", b.signalPercentageTubeTv.text.toString())
        assertEquals("Excellent", b.signalSrenghtTv.text.toString())

        connect("Office", -80)
        // Waiting 1.5 s covers at least one refresh after the connection changes.
        pass(1500)
        assertEquals("Office", b.wifiNameTv.text.toString())
        assertEquals("-80", b.signalValueTv.text.toString())
        assertEquals("40%", b.signalPercentageTubeTv.text.toString())
        assertEquals("Weak", b.signalSrenghtTv.text.toString())
    }

    @Test
    fun signalPercentFollowsDbmBetweenMinus100AndMinus50() {
        // The percent is clamped: -40 lies above the top and gives 100, and -127 gives 0. Between
        // those ends each dB is worth 2%, so -75 gives (−75+100)×2 = 50.
        assertEquals(100, WifiSignalViewModel.signalPercent(-40))
        assertEquals(100, WifiSignalViewModel.signalPercent(-50))
        assertEquals(50, WifiSignalViewModel.signalPercent(-75))
        assertEquals(0, WifiSignalViewModel.signalPercent(-100))
        assertEquals(0, WifiSignalViewModel.signalPercent(-127))
    }

    @Test
    fun closesWhenTheNetworkGoesAway() {
        connect("HomeNet", -60)
        val activity = open()
        // Publishing offline on the process-wide live data must make the screen finish itself.
        NetworkMonitor.networkLiveData.value = false
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
