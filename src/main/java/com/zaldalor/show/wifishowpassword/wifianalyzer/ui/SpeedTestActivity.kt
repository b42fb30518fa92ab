/*
 * Runs a network speed-test screen. onCreate styles an empty MPAndroidChart line chart, observes
 * NetworkMonitor's network LiveData and starts a DelayedRunnable. onResume decides banner
 * visibility from stored click counts and, when location permission is held, passes the last known
 * location to a SpeedTestCallback. resetChart zeroes the gauge, chart and readouts before a run,
 * and startSpeedTest pings a host and starts the download test through WifiSignalViewModel using
 * the url field. onDestroy releases the view model and removes the runnable from the shared
 * main-thread handler.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import app.util.AdTracker

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import base.BaseActivity

import app.wifi.tasks.SpeedTestCallback
import app.wifi.tasks.SpeedTestClickListener
import app.wifi.tasks.SpeedTestGaugeCallback
import app.wifi.tasks.SpeedTestViewBinder

import util.ViewHelpers
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

import app.ui.binding.ActivitySpeedTestBinding

import kotlinx.coroutines.launch

import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.YAxis

import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import app.billing.NetworkMonitor

import tasks.DelayedRunnable

import app.speedtest.scan.WifiSignalViewModel

class SpeedTestActivity : BaseActivity() {

    /**
     * Assigned only in onCreate, so onDestroy must check isInitialized before it touches this.
     */
    lateinit var speedTestRunnable: DelayedRunnable
    var client: FusedLocationProviderClient? = null
    var isTestRunning = false
    var isTestDone = false
    var canShowBanner = false
    var isBannerLoaded = false
    var isBannerLoading = false
    var downloadSpeed = 0.0f
    var uploadSpeed = 0.0f

    /**
     * Built on first access; the binder's result is cast to ActivitySpeedTestBinding, so any other
     * result type fails here with ClassCastException.
     */
    val binding by lazy { SpeedTestViewBinder(this, 0)() as ActivitySpeedTestBinding }
    val viewModel by viewModels<WifiSignalViewModel>()

    var url: String = ""
    var downloadSpeedText: String = ""
    var uploadSpeedText: String = ""
    /**
     * Main-looper handler that onDestroy clears of pending speedTestRunnable posts.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    var pingText: String = ""
    val infoKey: String = "speedTestInfo"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply { setContentView(root) }
        // Registers this activity with NetworkMonitor before its networkLiveData is observed
        // further down.
        NetworkMonitor.register(this)
        binding.graph.setTouchEnabled(true)
        binding.graph.setPinchZoom(true)
        val description = Description()
        description.text = "Upload and Download"
        description.textColor = resources.getColor(R.color.colorD9D9D9, theme)
        binding.graph.description = description
        val xAxis = binding.graph.xAxis
        xAxis.textColor = android.R.color.transparent
        val leftAxis = binding.graph.axisLeft
        val rightAxis = binding.graph.axisRight
        leftAxis.textColor = android.R.color.transparent
        rightAxis.textColor = android.R.color.transparent
        val data = LineData()
        val legend = binding.graph.legend
        legend.textColor = android.R.color.transparent

        // The chart starts with an empty LineData, so there is a container for later data sets to
        // be added to and for resetChart to clear.
        binding.graph.data = data
        binding.graph.invalidate()
        val chart = binding.graph
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)

        // Animates the x axis over 3000 ms, i.e. three seconds.
        chart.animateX(3000)

        chart.description.isEnabled = false
        legend.isEnabled = false
        chart.setDrawBorders(false)
        client = LocationServices.getFusedLocationProviderClient(this)
        // The observer is tied to this activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        NetworkMonitor.networkLiveData.observe(this, Observer(SpeedTestCallback(this, 1)))



        speedTestRunnable = DelayedRunnable(this, 3)
        speedTestRunnable.run()


        binding.backButtonImageView.setOnClickListener(SpeedTestClickListener(this, 0))


    }


    /**
     * Returns the screen to its idle state: gauge progress 0 with a 1000 ms animation duration,
     * every chart data set removed, and the ping, download and upload readouts set to "0.0".
     */
    fun resetChart() {
        binding.speedMeterGauge.progress = 0f
        binding.speedMeterGauge.clearAnimation()
        binding.speedMeterGauge.playIntro(this)
        binding.speedMeterGauge.duration = 1000
        val data = binding.graph.data
        val dataSets = data?.dataSets
        dataSets?.clear()

        // notifyDataChanged makes LineData recompute its values after the sets are removed; the
        // safe calls make this a no-op when the chart holds no data.
        data?.notifyDataChanged()
        binding.pingTv.text = "0.0"
        binding.downloadTv.text = "0.0"
        binding.uploadTv.text = "0.0"
        // The gauge callback is attached last, after the reset values are in place.
        binding.speedMeterGauge.animationCallback = SpeedTestGaugeCallback(this, 1)

    }

    fun startSpeedTest() {

        try {

            viewModel.pingHost(System.getProperty("wifianalyzer.pingHost", "www.google.com"))

            // drop the last path segment of the url (only at its end, so a second start keeps it)
            url = url.removeSuffix(
                url.split("/").toTypedArray()[url.split("/").toTypedArray().size - 1]
            )
            viewModel.startDownloadTest(url)

        } catch (e: Exception) {
            // a failed start leaves the test idle
        }
    }

    override fun onDestroy() {
        viewModel.release()
        // Guards against onDestroy running before onCreate assigned the runnable, where reading it
        // would throw UninitializedPropertyAccessException.
        if (::speedTestRunnable.isInitialized) {
            handler.removeCallbacks(speedTestRunnable)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The banner shows when the SpeedTest_Banner_Ad flag is 1 (a null AdTracker.prefs also
        // yields 1) and the click count is below Banner_CTR; with Banner_CTR 3, counts 0 to 2 show
        // it.
        if ((AdTracker.prefs?.getLong("SpeedTest_Banner_Ad", 0) ?: 1L)
                .toInt() == 1 && billingPrefs().getInt("banner_ad_click_count") < billingPrefs().getLong("Banner_CTR").toInt()
        ) {
            binding.bannerAd.setVisibility(View.VISIBLE)

        } else {

            // At or above the limit the banner is emptied and hidden; a flag other than 1 with a
            // count under the limit leaves the banner unchanged.
            if (billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong("Banner_CTR").toInt()) {

                binding.bannerAd.removeAllViews()
                ViewHelpers.hide(binding.bannerAd)
            }

            if (AdTracker.isTimeElapsed(
                    billingPrefs().getLong("current_time_millis_banner_ad")
                ) && billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong("Banner_CTR").toInt()
            ) {

                // Once AdTracker reports the stored banner timestamp as elapsed, the count is
                // reset to DEFAULT_INT (0), so a later onResume can show the banner again; putInt
                // takes the value first, then the key.
                billingPrefs().putInt(DEFAULT_INT, "banner_ad_click_count")


            }
        }

        lifecycleScope.launch {

            // Either fine or coarse location is enough; with neither granted, the coroutine ends
            // without asking for a location.
            if (ActivityCompat.checkSelfPermission(
                    this@SpeedTestActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this@SpeedTestActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return@launch
            }
            val task = client?.lastLocation
            // The listener runs only when lastLocation completes successfully, and the location it
            // passes may be null when none is cached.
            task?.addOnSuccessListener { SpeedTestCallback(this@SpeedTestActivity, 0)(it) }
        }


    }

    companion object {
        const val DEFAULT_INT=0
    }

    /**
     * Builds an empty left-axis data set with white solid circles of radius 4, 2.5-wide lines and
     * no value labels; colorInt is a colour resource id, resolved against the given activity's
     * theme.
     */
    fun createDataSet(activity: SpeedTestActivity, label: String?, colorInt: Int): LineDataSet {
        return LineDataSet(ArrayList(), label).also { dataSet ->
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            val color = activity.resources.getColor(colorInt, activity.theme)
            // The colour list then holds exactly the one given color.
            dataSet.setColor(color)
            dataSet.setDrawCircleHole(false)
            val circleColor = activity.resources.getColor(R.color.white, activity.theme)
            dataSet.setCircleColor(circleColor)
            dataSet.lineWidth = 2.5f
            dataSet.circleRadius = 4f
            dataSet.setDrawValues(false)
        }
    }

}
