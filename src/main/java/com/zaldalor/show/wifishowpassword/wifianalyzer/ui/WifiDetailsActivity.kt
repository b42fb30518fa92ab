/*
 * Shows details of the current Wi-Fi connection and an ad banner on one screen. onCreate wires the
 * network, location and view-model observers, and when location is off it asks for a settings
 * change with request code 999. onActivityResult then looks up the router vendor from the BSSID
 * and restores the banner. onResume fills in SSID, BSSID and RSSI from WifiDataHelper in a
 * coroutine and decides whether the banner shows from remote and click-count preferences. Both
 * onCreate and onResume post updateProgressIndicator so it runs after layout.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RetrieveNetworkInfoViewModel
import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RouterVendorLookupViewModel
import app.util.AdTracker
import util.ViewHelpers
import app.ui.binding.ActivityWifiDetailsBinding
import app.di.AppContainer
import app.wifi.tasks.ViewModelExtrasProducer
import app.wifi.tasks.WifiDetailsObserver
import kotlinx.coroutines.launch
import location.LocationUtils
import app.billing.NetworkMonitor
import base.BaseActivity
import tasks.DelayedRunnable
import wifi.WifiDataHelper
import java.util.ArrayList

class WifiDetailsActivity : BaseActivity() {
    lateinit var binding: ActivityWifiDetailsBinding
    /**
     * viewModels creates each view model lazily on first access, scoped to this activity so it
     * outlives configuration changes; AppContainer is passed as the factory producer.
     */
    val routerVendorViewModel: RouterVendorLookupViewModel by viewModels(ViewModelExtrasProducer(this, 0)) { AppContainer }
    val networkInfoViewModel: RetrieveNetworkInfoViewModel by viewModels(ViewModelExtrasProducer(this, 1)) { AppContainer }

    var bannerAdShown = false
    private val logTag = "WifiDetailsInfo"

    /**
     * Built on the main looper, so anything posted to it runs on the UI thread; onDestroy removes
     * pendingRunnable from it.
     */
    val handler = Handler(Looper.getMainLooper())
    var pendingRunnable: DelayedRunnable? = null
    var pendingText = ""


    /**
     * Turns the bar's progress into a fraction of max, then into pixels along its width. For
     * example, progress 60 of max 100 on a 500 px bar gives 0.6 and 300 px; with a 40 px arrow, x
     * becomes 300 - 20 + 30 = 310. Both widths are 0 before layout, which is why callers post
     * this.
     */
    fun updateProgressIndicator() {
        val progressBar = binding.signalProgressHorzontal
        val progress = progressBar.progress
        val max = progressBar.max
        val progressPercent = progress.toFloat() / max
        val progressWidth = progressBar.width
        val progressPositionX = (progressWidth * progressPercent).toInt()

        val indicator = binding.progressIndicator

        // Place the arrow at the progress end point
        indicator.x = (progressPositionX - indicator.width / 2 + 30).toFloat()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 999 is the request code of the location settings resolution
        when (resultCode) {
            RESULT_OK -> {
                if (requestCode == 999) {
                    // GPS was turned ON
                    val wifiDetails = WifiDataHelper.getWifiDetails(this)
                    val mac = wifiDetails.bssid
                    // Colons become dashes, so "aa:bb:cc:dd:ee:ff" goes to lookupVendor as
                    // "aa-bb-cc-dd-ee-ff"; the answer arrives through the vendorResult observer
                    // set in onCreate.
                    val macAddress = mac.replace(":", "-")
                    routerVendorViewModel.lookupVendor(macAddress)

                    // onCreate hid the banner while location was off, so it comes back here unless
                    // the purchase flag is set.
                    if (!billingPrefs().getBoolean("IS_APP_PURCHASED")) {
                        binding.bannerAd.visibility = View.VISIBLE
                    }
                }
            }
            RESULT_CANCELED -> {
                if (requestCode == 999) {
                    // Declining the dialog still restores the banner, but no vendor lookup runs.
                    if (!billingPrefs().getBoolean("IS_APP_PURCHASED")) {
                        binding.bannerAd.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWifiDetailsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        //Register network listener
        NetworkMonitor.register(this)
        // Observe the network state changes
        NetworkMonitor.networkLiveData.observe(this) { isConnected ->
            WifiDetailsObserver(this, 0).invoke(isConnected)
            if (!isConnected) {
                finish()
            }
        }
        binding.backButton.setOnClickListener { finish() }
        // The banner stays hidden while the check runs. A resolvable failure opens the system
        // dialog with request code 999, and its outcome returns through onActivityResult. A
        // failure that can't be resolved, or a failed intent send, leaves the banner hidden.
        if (!LocationUtils.isLocationEnabled(this)) {
            ViewHelpers.hide(binding.bannerAd)
            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            val requestList = ArrayList<LocationRequest>().apply {
                add(locationRequest)
            }

            val settingsClient = LocationServices.getSettingsClient(this)
            val settingsRequest = LocationSettingsRequest.Builder()
                .addAllLocationRequests(requestList)
                .build()

            settingsClient
                .checkLocationSettings(settingsRequest)
                .addOnSuccessListener {
                    // Location settings are already satisfied
                }
                .addOnFailureListener { exception ->
                    // Ask the user to turn on location
                    if (exception is ResolvableApiException) {
                        try {
                            exception.startResolutionForResult(this, 999)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    }
                }
        }

        val textViews = arrayOf(
            binding.deviceModel,
            binding.ispTitle,
            binding.routerManufacturer
        )

        for (textView in textViews) {
            // Marking the views selected lets a marquee ellipsize scroll long text, if the layout
            // sets one.
            textView.isSelected = true
        }
        routerVendorViewModel.vendorResult.observe(this) { vendor ->
            binding.routerManufacturer.text = vendor
        }
        networkInfoViewModel.repository.ipAddressLiveData.observe(this) { ipAddress ->
            binding.globalIpAddress.text = ipAddress
        }
        networkInfoViewModel.repository.ispLiveData.observe(this) { isp ->
            binding.ispTitle.text = isp
        }

        // Posted, so the bar and arrow have their widths when it runs.
        binding.root.post { updateProgressIndicator() }

    }

    override fun onResume() {
        super.onResume()

        val remoteConfigPrefs: SharedPreferences? = AdTracker.prefs
        // The banner shows only when the remote flag is 1 and the click count is below the
        // Banner_CTR cap. A missing flag reads as 0 (off), but if AdTracker.prefs is null the
        // fallback 1 counts as on.
        if ((remoteConfigPrefs?.getLong("WifiInfo_Banner_Ad", 0L) ?: 1L).toInt() == 1 &&
            billingPrefs().getInt("banner_ad_click_count") < billingPrefs().getLong(
                "Banner_CTR"
            ).toInt()
        ) {
            binding.bannerAd.visibility = View.VISIBLE
        } else {
            // This branch runs when the remote flag is off or the cap is reached. Only the cap
            // case removes the banner's child views and hides it; with the flag off and the count
            // under the cap, visibility is left as it was.
            if (billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong(
                    "Banner_CTR"
                ).toInt()
            ) {
                binding.bannerAd.removeAllViews()
                ViewHelpers.hide(binding.bannerAd)
            }
            // Once the cap is reached and AdTracker.isTimeElapsed reports true for the stored
            // banner time, the click count goes back to 0 so a later resume can show the banner.
            // With Banner_CTR 3 and a count of 3, it stays hidden until then.
            if (AdTracker.isTimeElapsed(billingPrefs().getLong("current_time_millis_banner_ad")) &&
                billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong(
                    "Banner_CTR"
                ).toInt()
            ) {
                billingPrefs().putInt(0, "banner_ad_click_count")
            }
        }

        // lifecycleScope runs on the main thread, so views are set directly; the SSID fills two
        // views and the arrow is placed again for the new progress.
        lifecycleScope.launch {
            // Refresh the connection details shown on this screen
            val wifiDetails = WifiDataHelper.getWifiDetails(this@WifiDetailsActivity)
            binding.wifiNameTv.text = wifiDetails.ssid
            binding.ssidTv.text = wifiDetails.ssid
            binding.macAddress.text = wifiDetails.bssid
            binding.rssidTv.text = wifiDetails.rssi.toString()
            binding.root.post { updateProgressIndicator() }
        }
    }

    override fun onDestroy() {
        // Remove the pending callback
        pendingRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }



}
