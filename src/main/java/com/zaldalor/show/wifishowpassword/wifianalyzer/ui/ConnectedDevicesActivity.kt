/*
 * Shows the devices found on the local network. It also loads an MREC ad and, when the network is
 * up and the flags allow, a banner. The view model's subnet scan runs on the IO dispatcher in
 * viewModelScope. Its reachableHosts flow is observed as LiveData and submitted to the adapter.
 * The MREC load is posted to a main-thread handler, and onDestroy clears that handler's pending
 * posts.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.annotation.SuppressLint
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import ads.AdUtils
import ads.AppPreferences
import app.util.AdTracker
import base.BaseActivity
import app.adapters.ConnectedDeviceAdapter
import app.billing.NetworkMonitor
import app.speedtest.scan.SubnetScanStarter
import app.speedtest.scan.WifiSignalViewModel
import app.wifi.tasks.ConnectedDevicesBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.ShimmerListBinding
import com.bumptech.glide.Glide
import util.ViewHelpers
import com.google.ads.mediation.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

class ConnectedDevicesActivity : BaseActivity() {
    /**
     * The binder's result is cast to ShimmerListBinding.
     */
    val binding by lazy { ConnectedDevicesBinder(this, 0)() as ShimmerListBinding }
    private val viewModel: WifiSignalViewModel by viewModels()
    val adapter by lazy { ConnectedDeviceAdapter() }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    var adLoaded = false
    private val prefs by lazy { AppPreferences(this) }

    val loadedIds = mutableSetOf<String>()
    companion object {
        private const val DEFAULT_FLAG = 0
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This getColor overload with a theme needs API 23 or later.
        window?.statusBarColor = resources.getColor(R.color.color243E73,
            theme
        )
        setContentView(binding.root)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ConnectedDevicesActivity)
            adapter = this@ConnectedDevicesActivity.adapter
        }
        // Posting the load defers it until after onCreate returns.
        handler.post { MRECAd.loadInto(this@ConnectedDevicesActivity, binding.mRecAd) }


        // A failed background image load is ignored, and the screen continues without it.
        try {
                Glide.with(this)
                    .asDrawable()
                    .load(R.drawable.manual_wifi_connection_bg)
                    .into(binding.imgConnectedDevices)


        } catch (e: Exception) {
        }

        // distinctUntilChanged skips equal consecutive lists. asLiveData collects only while this
        // activity is active.
        viewModel.reachableHosts.asLiveData().distinctUntilChanged()
            .observe(this) { devices ->
                adapter.submitList(devices)
            }

        binding.imgBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Probes the loopback or local /24 that the device's own address gives.
        viewModel.wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // The view model outlives configuration changes, so each new onCreate launches another
        // scan into the same reachableHosts.
        viewModel.viewModelScope.launch(Dispatchers.IO) { SubnetScanStarter(viewModel).start() }

        // Network readiness is checked only once, at creation.
        if (NetworkMonitor.networkReady)
        {
            binding.shimmerLoadingLayout.visibility = View.VISIBLE
            binding.shimmerLoadingLayout.startShimmer()

            // The flag is read the same way as elsewhere: a null AdTracker.prefs gives 1, and a
            // missing key gives 0.
            if ((AdTracker.prefs?.getLong("HomeScreen_Banner_Ad", 0) ?: 1).toInt() == 1
                &&
                (prefs.getInt("banner_ad_click_count") < prefs.getLong("Banner_CTR").toInt())
            )
            {
                try {
                    // adLoaded stops a second load. It is reset on failure so a later attempt can
                    // try again.
                    if (!adLoaded) {
                        adLoaded = true
                        val adView = AdView(this)
                        adView.adUnitId = adView.context.getString(R.string.collapsible_banner_ad_id)
                        adView.setAdSize(AdUtils.getAdSize(this))
                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                        adView.adListener = NativeAdListener(this , adView, 2)
                    }
                }catch  (e: OutOfMemoryError) {
                    adLoaded = false
                }catch  (e: Exception) {
                    adLoaded = false
                }
            }
            else
            {
                ViewHelpers.hide(binding.adView)
            }


        }
        else
        {
            ViewHelpers.hide(binding.adView)
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending callback, so the posted MREC load cannot run after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
