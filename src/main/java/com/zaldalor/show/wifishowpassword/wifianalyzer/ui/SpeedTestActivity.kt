package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import adtracking.AdTracker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import ads.ActivityViewModel

import callbacks.SpeedTestAdCallback
import app.wifi.tasks.SpeedTestCallback
import app.wifi.tasks.SpeedTestClickListener

import com.bumptech.glide.d_2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

import app.ui.binding.ActivitySpeedTestBinding

import kotlinx.coroutines.launch

import l7.c_2

import m7.j_2
import m7.k_2

import app.billing.NetworkMonitor

import tasks.DelayedRunnable

import app.speedtest.scan.WifiSignalViewModel

class SpeedTestActivity : ActivityViewModel() {

    lateinit var speedTestRunnable: DelayedRunnable
    var client: FusedLocationProviderClient? = null
    var isTestRunning = false
    var isTestDone = false
    var downloadSpeed = 0.0f
    var uploadSpeed = 0.0f

    val binding by lazy { ActivitySpeedTestBinding.inflate(layoutInflater) }
    val viewModel by viewModels<WifiSignalViewModel>()

    var url: String = ""
    var downloadUrl: String = ""
    var uploadUrl: String = ""
    val handler by lazy { Handler(Looper.getMainLooper()) }
    var lastResult: String = ""
    val infoKey: String = "speedTestInfo"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply { setContentView(root) }
        NetworkMonitor.register(this)
        binding.chart.setTouchEnabled(true)
        binding.chart.setPinchZoom(true)
        val description = c_2()
        description.f = "Upload and Download"
        description.e = resources.getColor(R.color.colorD9D9D9, theme)
        binding.chart.description = description
        val xAxis = binding.chart.xAxis
        xAxis.e = android.R.color.transparent
        val leftAxis = binding.chart.axisLeft
        val rightAxis = binding.chart.axisRight
        leftAxis.e = android.R.color.transparent
        rightAxis.e = android.R.color.transparent
        val data = j_2()
        val l = binding.chart.legend
        l.e = android.R.color.transparent

        binding.chart.data = data
        binding.chart.invalidate()
        val mChart = binding.chart
        xAxis.o = false
        xAxis.p = false
        leftAxis.o = false
        leftAxis.p = false
        rightAxis.o = false
        rightAxis.p = false

        mChart.animateX(3000)

        mChart.description.a = false
        l.a = false
        mChart.setDrawBorders(false)
        client = LocationServices.getFusedLocationProviderClient(this)
        // The observer is bound to this activity's lifecycle, so LiveData drops it on destroy.
        NetworkMonitor.connectionLiveData.observe(this, Observer(SpeedTestCallback(this, 1)))
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)



        // The runnable starts right away. onDestroy removes it from handler so it cannot run
        // against a destroyed activity.
        speedTestRunnable = DelayedRunnable(this, 3)
        speedTestRunnable.run()


        binding.ivStartStop.setOnClickListener(SpeedTestClickListener(this, 0))


    }


    fun resetChart() {
        binding.spvCurrentSpeed.setProgress(0f)
        binding.spvCurrentSpeed.clearAnimation()
        binding.spvCurrentSpeed.a(this)
        binding.spvCurrentSpeed.duration = 1000
        val data = binding.chart.data
        val mChartData = data.i
        mChartData?.clear()

        data.c()
        binding.currentSpeedTxt.text = "0.0"
        binding.downloadTxt.text = "0.0"
        binding.uploadTxt.text = "0.0"
        binding.spvCurrentSpeed.k0 = SpeedTestAdCallback(this, 1)

    }

    fun startSpeedTest() {

        // Any exception from the ping or download start is swallowed here, so the test simply does
        // not begin.
        try {

            viewModel.pingHost("www.google.com")

            // drop the last path segment of the url
            url = url.replace(
                url.split("/").toTypedArray()[url.split("/").toTypedArray().size - 1], ""
            )
            viewModel.startDownloadTest(url)

        } catch (e: Exception) {
            // a failed start leaves the test idle
        }
    }

    override fun onDestroy() {
        viewModel.release()
        // The guard is needed because reading a lateinit property before assignment throws, which
        // happens if onCreate stopped before speedTestRunnable was set.
        if (::speedTestRunnable.isInitialized) {
            handler.removeCallbacks(speedTestRunnable)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The banner shows only when the "SpeedTest_Banner_Ad" flag is 1 and the click count is
        // below "Banner_CTR". A missing flag reads as 0 and hides it. If AdTracker.prefs is null,
        // the fallback is 1, so only the count decides.
        if ((AdTracker.prefs?.getLong("SpeedTest_Banner_Ad", 0) ?: 1L)
                .toInt() == 1 && preferences().getInt("banner_ad_click_count") < preferences().getLong("Banner_CTR").toInt()
        ) {
            binding.bannerAd.setVisibility(View.VISIBLE)

        } else {

            preferences().getInt("banner_ad_click_count")
            preferences().getLong("Banner_CTR")

            // Once the click count reaches the cap, the banner's views are removed.
            if (preferences().getInt("banner_ad_click_count") >= preferences().getLong("Banner_CTR").toInt()) {

                binding.bannerAd.removeAllViews()
                d_2.E(binding.bannerAd)
            }

            if (AdTracker.isTimeExpired(
                    preferences().getLong("current_time_millis_banner_ad")
                ) && preferences().getInt("banner_ad_click_count") >= preferences().getLong("Banner_CTR").toInt()
            ) {

                // The count resets to 0 only after the time window has expired and the cap was
                // reached, so the banner can show again on a later resume. The value comes before
                // the key in putInt.
                preferences().putInt(DEFAULT_INT, "banner_ad_click_count")


            }
        }

        lifecycleScope.launch {

            // The last location is read only when fine or coarse location is granted. With
            // neither, the coroutine returns without touching client.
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
            task?.addOnCompleteListener(SpeedLocationTracker(this@SpeedTestActivity))
        }


    }

    companion object {
        const val DEFAULT_INT=0
    }

    fun createDataSet(activity: SpeedTestActivity, label: String?, colorInt: Int): k_2 {
        return k_2(label).also { dataSet ->
            dataSet.d = 1
            val color = activity.resources.getColor(colorInt, activity.theme)
            // The list is created if absent and then cleared, so it always holds exactly the one
            // given color.
            if (dataSet.a == null) {
                dataSet.a = ArrayList()
            }
            dataSet.a.clear()
            dataSet.a.add(color)
            dataSet.E = false
            val circleColor = activity.resources.getColor(R.color.white, activity.theme)
            // The circle colors are replaced by a single white entry.
            dataSet.b.clear()
            dataSet.b.add(circleColor)
            dataSet.x = t7.g_2.c(2.5f)
            dataSet.B = t7.g_2.c(4f)
            dataSet.j = false
        }
    }

}
