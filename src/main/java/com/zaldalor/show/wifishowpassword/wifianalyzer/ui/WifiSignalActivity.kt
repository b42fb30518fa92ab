/*
 * Shows the live signal, SSID, MAC address and frequency of the current Wi-Fi network. onCreate
 * gives the view model a WifiManager, fills the views once, then collects four view-model flows
 * that keep them updated. refreshRunnable also rewrites the RSSI every second between onResume and
 * onPause. onResume sets banner visibility from a remote flag and the click-count cap, onDestroy
 * releases the view model, and losing the network finishes the screen.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.util.AdTracker
import util.ViewHelpers
import app.ui.binding.WifiSignalBinding
import app.wifi.tasks.WifiSignalBindingFactory
import kotlinx.coroutines.launch
import app.billing.NetworkMonitor
import app.speedtest.scan.WifiSignalViewModel
import wifi.WifiDataHelper

@SuppressLint("SetTextI18n")
class WifiSignalActivity : BaseActivity() {
    /**
     * Created on first access, which is the setContentView call in onCreate.
     */
    val binding by lazy { WifiSignalBindingFactory(this, 0)() as WifiSignalBinding }


    val viewModel: WifiSignalViewModel by viewModels()
    var lastSsid: String = ""
    var lastMacAddress: String = ""
    var serverUrl: String = ""
    var lastSpeed: String = ""
    private val wifiInfoKey = "wifiInfo"

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * run() re-posts itself with a one-second delay, so a single direct call starts a repeating
     * refresh. onPause removes the queued instance to stop it, and each onResume restarts it with
     * an immediate first read.
     */
    val refreshRunnable by lazy {
        object : Runnable {
            override fun run() {
                // Refresh the signal value and schedule the next refresh
                val wifiDetails = WifiDataHelper.getWifiDetails(this@WifiSignalActivity)
                binding.signalValueTv.text = wifiDetails.rssi.toString()
                handler.postDelayed(this, 1000L)
            }
        }
    }

    var bannerAdShown = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //Register network listener
        NetworkMonitor.register(this)
        // Observe the network state changes
        NetworkMonitor.networkLiveData.observe(this) { isConnected ->
            if (!isConnected) {
                finish()
            }
        }

        viewModel.wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        viewModel.processWifiSignal()

        viewModel.startWifiSignalCalculation()

        val macAddress = viewModel.getMacAddress(this)

        viewModel.updateSignal(this)

        val wifiFrequency = viewModel.getFrequency(this)

        binding.backButtonImageView.setOnClickListener { finish() }
        binding.macAddressTv.text = macAddress
        val wifiDetails = WifiDataHelper.getWifiDetails(this)
        binding.wifiNameTv.text = wifiDetails.ssid
        binding.signalValueTv.text = wifiDetails.rssi.toString()
        // For example, a frequency of 5 is shown as "5 GHZ".
        binding.frequencyTv.text = "$wifiFrequency GHZ"




        // signalValueTv is also written each second by refreshRunnable, so whichever writes last wins.
        lifecycleScope.launch {
            viewModel.signalStrength.collect { rssi ->
                binding.signalValueTv.text = rssi.toString()
            }
        }

        // Each collect suspends while its flow is active, so every flow gets its own coroutine.
        // lifecycleScope keeps them running until the activity is destroyed, even while it is
        // stopped.
        lifecycleScope.launch {
            viewModel.ssid.collect { ssid ->
                lastSsid = ssid
                binding.wifiNameTv.text = ssid
            }
        }


        lifecycleScope.launch {
            viewModel.macAddress.collect { mac ->
                lastMacAddress = mac
                binding.macAddressTv.text = mac
            }

        }

        lifecycleScope.launch {
            viewModel.frequency.collect { frequency ->
                binding.frequencyTv.text = "$frequency GHZ"
            }
        }


    }



    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        refreshRunnable.run()

        val remoteConfigPrefs: SharedPreferences? = AdTracker.prefs
        // Follows the same rule as the details screen under its own remote key. A missing key
        // reads 0 (off), and a null AdTracker.prefs counts as 1 (on). The banner shows only when
        // the click count is under Banner_CTR, for example a count of 2 with a cap of 3.
        if ((remoteConfigPrefs?.getLong("Wifi_Signal_Bottom_Banner_Ad", 0L) ?: 1L).toInt() == 1 &&
            billingPrefs().getInt("banner_ad_click_count") < billingPrefs().getLong("Banner_CTR").toInt()
        ) {
            binding.bannerAd.visibility = View.VISIBLE
        } else {
            if (billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong("Banner_CTR")
                    .toInt()
            ) {
                binding.bannerAd.removeAllViews()
                ViewHelpers.hide(binding.bannerAd)

            }
            // Once the cap is reached and AdTracker.isTimeElapsed reports true for the stored
            // time, the count resets to 0 so a later resume may show the banner.
            if (AdTracker.isTimeElapsed(billingPrefs().getLong("current_time_millis_banner_ad")) &&
                billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong("Banner_CTR")
                    .toInt()
            ) {
                billingPrefs().putInt(0, "banner_ad_click_count")
            }
        }


    }

    override fun onDestroy() {

        viewModel.release()
        super.onDestroy()

    }



}
