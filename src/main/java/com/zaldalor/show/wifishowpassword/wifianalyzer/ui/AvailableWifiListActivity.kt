/*
 * Lists nearby Wi-Fi networks as rows showing an icon, the SSID, the channel and the signal
 * percentage. The scan button clears the list and calls scanWifiNetworks. If fine location is
 * missing, that method asks for it, and onRequestPermissionsResult runs the scan again once it is
 * granted. The scan reads the results the WifiManager already holds and does not start a new scan.
 * onResume attaches the adapter and shows or hides the bottom banner from stored flags and click
 * counts.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.AdTracker
import ads.Ads
import app.adapters.WifiListAdapter
import app.billing.NetworkMonitor
import app.models.WifiItem
import app.ui.binding.WifiListBinding
import app.wifi.callbacks.UiCallback
import app.wifi.tasks.WifiListClickListener
import base.BaseActivity
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import listeners.WifiItemClickListener

class AvailableWifiListActivity : BaseActivity(),
    WifiItemClickListener {
  val binding by lazy { WifiListBinding.inflate(layoutInflater) }
  /**
   * This list is handed to the adapter. scanWifiNetworks appends to it and then calls
   * notifyDataSetChanged to refresh the view.
   */
  val wifiList by lazy { ArrayList<WifiItem>() }
  private val adapter by lazy { WifiListAdapter(wifiList, this) }
  private val listInfoTag = "wifiListInfo"

  /**
   * The location permission request code; onRequestPermissionsResult answers only this one.
   */
  companion object {private const val LOCATION_PERMISSION_REQUEST_CODE = 0}

  var wifiScanEnabled = false


  fun scanWifiNetworks() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      // Permission is not granted
      ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
    } else {
      try {
        val wifiManager =
          applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val scanResults = wifiManager.scanResults
        for (result in scanResults) {
          val ssid = result.SSID
          // Determine the appropriate icon based on signal strength
          val signalLevel = result.level
          // The icon is picked by dBm bands. For example, -70 is above -80 and at most -60, so it
          // gets the medium icon, while -35 gets the green icon.
          val iconResId  = if (signalLevel <= -80) {
            R.drawable.wifi_low_icon
          } else if (signalLevel <= -60) {
            R.drawable.wifi_medium_icon
          } else if (signalLevel <= -40) {
            R.drawable.wifi_high_icon
          }else{
            R.drawable.wifi_green_icon
          }
          val frequency = result.frequency
          // Any frequency outside both ranges, such as a 6 GHz one, keeps -1.
          var channelNumber = -1 // Default to an invalid channel number

          // The frequency values for Wi-Fi channels vary depending on the band (2.4 GHz or 5 GHz).
          if (frequency in 2412..2484) {
            // 2.4 GHz band
            channelNumber = if (frequency == 2484) 14 else ((frequency - 2412) / 5) + 1
          } else if (frequency in 5170..5825) {
            // 5 GHz band
            channelNumber = (frequency - 5170) / 5 + 34
          }

          // Determine the signal strength on a scale of 0 to 100
          val minSignalLevel = -90
          val maxSignalLevel = -30
          // The level is mapped linearly from -90..-30 dBm. For example, -60 gives 30/60 = 0.5,
          // which is 50%. -95 gives a negative value that clamps to 0, and -20 gives 116, which
          // clamps to 100.
          val normalizedLevel = (signalLevel - minSignalLevel).toFloat() / (maxSignalLevel - minSignalLevel)
          val signalStrengthPercentage = (normalizedLevel * 100).toInt().coerceIn(0, 100) // Ensure the result is between 0 and 100

          val channelNumberString = channelNumber.toString()
          val signalStrength = signalStrengthPercentage.toString()

          // Create a WifiItem object and add it to the list
          val wifiItem = WifiItem(iconResId, ssid, channelNumberString, signalStrength)
          wifiList.add(wifiItem)
        }
        // The view is refreshed once, after the loop. If an exception is thrown, the rows added
        // before it stay in the list, but no refresh happens.
        adapter.notifyDataSetChanged()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    NetworkMonitor.register(this)
    NetworkMonitor.networkLiveData
      .observe(this) { connected: Boolean ->
              UiCallback(this, 16).onNetworkStatus(connected)
      }

    binding.backButton.setOnClickListener(WifiListClickListener(1, this))
    // Clearing the list first keeps repeated taps from adding duplicate rows.
    binding.scanButton.setOnClickListener { wifiList.clear(); scanWifiNetworks() }
  }

  override fun onWifiItemClick(view: android.view.View) {
    WifiListClickListener(0, this).onClick(view)
  }

  override fun onResume() {
    super.onResume()
    binding.wifiRecyclerView.adapter = adapter
    Ads.onActivityResume(this, true)

    // The banner shows when the flag is 1 and the click count is below Banner_CTR. If
    // AdTracker.prefs is null, the flag defaults to 1 (on). If prefs exists but the key is
    // missing, it defaults to 0 (off).
    if ((AdTracker.prefs?.getLong("WifiList_Bottom_BannerAd", 0) ?: 1).toInt() == 1
      &&
      billingPrefs().getInt("banner_ad_click_count") < billingPrefs().getLong("Banner_CTR").toInt()
    )
    {
      binding.bannerAd.visibility = android.view.View.VISIBLE
    }
    else
    {
      // Once the click count reaches the cap, the banner is emptied and hidden.
      if (billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong("Banner_CTR")
        .toInt()) {
        binding.bannerAd.removeAllViews()
        ViewHelpers.hide(binding.bannerAd)
      }
      // After the stored timestamp has expired, a capped count is reset to 0, so the banner can
      // return on a later resume. For example, with Banner_CTR 3 and a count of 3, the count goes
      // back to 0.
      if (AdTracker.isTimeElapsed(billingPrefs().getLong("current_time_millis_banner_ad"))) {
        if (billingPrefs().getInt("banner_ad_click_count") >= billingPrefs().getLong("Banner_CTR")
            .toInt()) {
          billingPrefs().putInt(0, "banner_ad_click_count")
        }
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
      // An empty result, as when the request is cancelled, is treated as a denial.
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        scanWifiNetworks()
      } else {
        // Permission denied
        AdTracker.showToast(this, "Please allow permission to use this app")
      }
    }
  }
}
