package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.view.View
import app.billing.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeedTestActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // start() returns the server's port, which is built into the base URL. @BeforeClass
            // sets both properties before any activity is built.
            System.setProperty("wifianalyzer.speedtestBaseUrl", "http://127.0.0.1:" + servers.SpeedTestServer.start() + "/")
            System.setProperty("wifianalyzer.pingHost", "127.0.0.1")
        }
    }

    @Test
    fun measuresPingDownloadAndUploadAgainstTheFirstServer() {
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        activity.viewModel.duration = 1
        NetworkMonitor.networkLiveData.value = true
        val b = activity.binding
        // Allows up to 400 rounds of 100 ms looper time plus a 30 ms real sleep; the restart
        // button turning visible marks the end of the run.
        for (i in 0 until 400) {
            if (b.restartSpeedTestButton.visibility == View.VISIBLE) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
        assertEquals(View.VISIBLE, b.restartSpeedTestButton.visibility)
        // The first server in the list is expected to be labelled with this prefix.
        assertTrue(b.serverTv.text.startsWith("Replacement server"))
        assertTrue(b.pingTv.text.toString().toInt() >= 0)
        assertTrue(b.downloadTv.text.toString().toDouble() > 0)
        assertTrue(b.uploadTv.text.toString().toDouble() > 0)
    }
}
