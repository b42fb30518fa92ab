/*
 * Fills the Wi-Fi details screen from several observed values, all of which arrive through invoke
 * and are cast by mode. With the network up, mode 0 starts the info and ISP jobs and reads the
 * current scan and connection from WifiManager. It then fills the text fields and starts the
 * vendor lookup, whose answer returns later through mode 1. Mode 2 and all other modes share
 * setDisplayText, which picks its target view by the same mode. activity.bannerAdShown limits the
 * banner setup to once per activity.
 */
package app.wifi.tasks

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.speedtest.scan.NetworkInfoFetchJob
import app.speedtest.scan.IspFetchJob
import app.speedtest.scan.RouterVendorLookupJob
import app.billing.NetworkMonitor
import app.util.AdTracker
import wifi.WifiDataHelper
import util.ViewHelpers
import com.google.ads.mediation.NativeAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.modelclasses.Router
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiDetailsActivity
import ads.AdUtils
import tasks.DelayedRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * One callback class serves several observers, and mode picks the branch. Mode 0 expects a Boolean
 * network flag, 1 a List of Router, 2 a gateway String and any other value an IP String. A payload
 * of another type throws ClassCastException.
 */
class WifiDetailsObserver(
    private val activity: WifiDetailsActivity,
    private val mode: Int
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {

    private fun setDisplayText(text: String?) {

        val binding = activity.binding
        when (mode) {

            2 -> {
                binding.gatewayAddressText.text = text ?: "0.0.0.0"
            }

            else -> {
                binding.globalIpAddress.text = text ?: "Unknown"
            }
        }

    }


    /**
     * Always returns Unit, because Function1<Any?, Any?> needs a value. A null payload also fails
     * the cast in modes 0 and 1.
     */
    @SuppressLint("SetTextI18n", "MissingPermission")
    override fun invoke(value: Any?): Any? {

        when (mode) {

            // A false flag skips every field update and only changes the banner, so the texts keep
            // whatever they showed before.
            0 -> {
                val isNetworkAvailable = value as Boolean
                if (isNetworkAvailable) {
                    val binding = activity.binding

                    // launch returns at once, so neither job is awaited here and their results may
                    // arrive after the fields below are filled.
                    try {
                        // Only errors thrown while launching are caught here, so the rest of the
                        // screen still fills. Failures inside the jobs are not caught here.
                        activity.networkInfoViewModel.viewModelScope.launch(
                            block = NetworkInfoFetchJob(activity.networkInfoViewModel)
                        )

                        activity.networkInfoViewModel.viewModelScope.launch(
                            block = IspFetchJob(activity.networkInfoViewModel)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    WifiDataHelper.getWifiDetails(activity)

                    val wifiManager =
                        activity.getSystemService(Context.WIFI_SERVICE) as WifiManager

                    // scanResults holds the last completed scan and starts no new one. An empty
                    // list leaves channel width, frequency and security untouched.
                    val scanResults = wifiManager.scanResults
                    val wifiInfo = wifiManager.connectionInfo
                    val ssidWithQuotes = wifiInfo.ssid
                    // WifiInfo reports the SSID in double quotes, while ScanResult.SSID has none.
                    // For example, "\"Home\"" becomes "Home" so the two can be compared.
                    val currentSsid = ssidWithQuotes
                        .replace(oldValue = "\"", newValue = "")

                    if (scanResults.isNotEmpty()) {

                        // All scan-derived fields come from a single scan result, so they always
                        // describe the same access point.
                        for (result in scanResults) {
                            // Only the first scan result with a matching SSID fills the fields,
                            // because of the break below. Several access points sharing one SSID
                            // report whichever is listed first.
                            if (currentSsid == result.SSID) {

                                val frequency = result.frequency
                                // For a code outside the list, getOrElse keeps the raw number, so
                                // code 7 shows "7 MHz".
                                var channelWidth = result.channelWidth
                                // channelWidth is a code: 0 is 20 MHz, 1 40, 2 80, 3 160, 4 80+80, 5 320.
                                var channelbandwidth = listOf("20", "40", "80", "160", "80+80", "320").getOrElse(channelWidth) { "$channelWidth" } + " MHz"
                                binding.channelWidthText.text = channelbandwidth

                                // Only channels 1 to 11 are listed, so 2467 (channel 12) falls to
                                // -1 and "Unknown".
                                val frequencyToChannel24 = mapOf(
                                    2412 to 1, 2417 to 2, 2422 to 3, 2427 to 4, 2432 to 5,
                                    2437 to 6, 2442 to 7, 2447 to 8, 2452 to 9, 2457 to 10,
                                    2462 to 11
                                )
                                // The 5 GHz table maps each listed frequency to its channel, so
                                // 5765 shows channel 153.
                                val frequencyToChannel5 = mapOf(
                                    5180 to 36, 5200 to 40, 5220 to 44, 5240 to 48, 5260 to 52,
                                    5280 to 56, 5300 to 60, 5320 to 64, 5500 to 100, 5520 to 104,
                                    5540 to 108, 5560 to 112, 5580 to 116, 5600 to 120, 5620 to 124,
                                    5640 to 128, 5660 to 132, 5680 to 136, 5700 to 140, 5745 to 149,
                                    5765 to 153, 5785 to 157, 5805 to 161, 5825 to 165
                                )

                                // Frequencies in neither table fall to channel -1 and "Unknown".
                                // For example, 2437 shows "2437 MHz-6-2.4GHz", while 5955 shows
                                // "5955 MHz--1-Unknown".
                                val (channelNumber, band) = when {
                                    // containsKey is checked first, so the -1 fallback after the
                                    // lookup is never reached.
                                    frequencyToChannel24.containsKey(frequency) -> {
                                        Pair(frequencyToChannel24[frequency] ?: -1, "2.4GHz")
                                    }

                                    frequencyToChannel5.containsKey(frequency) -> {
                                        Pair(frequencyToChannel5[frequency] ?: -1, "5GHz")
                                    }

                                    else -> {
                                        Pair(-1, "Unknown")
                                    }
                                }

                                // channelbandwidth is reused here, but the width field was already
                                // written above, so this text goes only to frequencyText.
                                channelbandwidth = "$frequency MHz-$channelNumber-$band"
                                binding.frequencyText.text = channelbandwidth

                                val capabilities = result.capabilities

                                // Order matters because "WPA2" contains "WPA". Checked the other
                                // way round, a capabilities string such as "[WPA2-PSK-CCMP][ESS]"
                                // would show as "WPA".
                                binding.securityText.text = when {
                                    // The match is a plain substring search over the whole
                                    // capabilities string.
                                    capabilities.contains("WPA2") -> "WPA2"
                                    capabilities.contains("WPA") -> "WPA"
                                    capabilities.contains("WEP") -> "WEP"
                                    else -> "Unknown"
                                }

                                // Leaving the loop here keeps a later result with the same SSID
                                // from overwriting the fields.
                                break
                            }
                        }
                    }
                    WifiDataHelper
                        .getWifiDetails(activity)
                        .toString()
                    // Get Wi-Fi details from helper
                    val wifiDetails = WifiDataHelper.getWifiDetails(activity)
                    // The SSID, link speed, RSSI, IP and BSSID fields below all come from the
                    // single wifiDetails read.
                    val connectionStatus = WifiDataHelper.getConnectionStatus(activity)

                    // SSID
                    val ssid = wifiDetails.ssid
                    // The same SSID fills both the header and the detail row.
                    binding.ssidTv.text = ssid
                    binding.wifiNameTv.text = ssid

                    // Connection status
                    binding.connectionStatusText.text = connectionStatus

                    // Link Speed
                    binding.linkSpeedText.text = wifiDetails.linkspeed

                    // Gateway
                    binding.gatewayText.text =
                        WifiDataHelper.getGateway(activity)

                    // RSSI
                    binding.rssidTv.text = wifiDetails.rssi

                    // IP Address
                    binding.ipAddressText.text = wifiDetails.ipAddress

                    val bssid = wifiDetails.bssid
                    // The BSSID is shown unchanged with colons. Only the lookup key uses dashes.
                    binding.macAddress.text = bssid
                    // The BSSID is changed from "aa:bb:cc:dd:ee:ff" to "aa-bb-cc-dd-ee-ff" for the
                    // vendor lookup. Its result comes back through mode 1.
                    activity.pendingText = bssid.replace(
                        oldValue = ":",
                        newValue = "-"
                    )

                    // The vendor lookup runs only on Wi-Fi with the network ready, and on
                    // Dispatchers.IO. Otherwise the field shows "Unknown" at once.
                    if (!NetworkMonitor.isOnWifi() || !NetworkMonitor.networkReady) {
                        // pendingText is still set above even when the lookup is skipped.
                        binding.routerManufacturer.text = "Unknown"
                    } else {
                        // The job gets pendingText as it stands at launch time, on a background
                        // thread, so it must not touch views directly.
                        activity.routerVendorViewModel.viewModelScope.launch(
                            context = Dispatchers.IO,
                            block =
                                RouterVendorLookupJob(
                                    activity.routerVendorViewModel,
                                    activity.pendingText
                                )
                        )
                    }

                    // routerAddressText shows the same gateway as gatewayText, read again from
                    // WifiDataHelper.
                    binding.routerAddressText.text =
                        WifiDataHelper.getGateway(activity)

                    binding.deviceModel.text = Build.MODEL.toString()

                    // The runnable is kept on the activity and then run at once on this thread,
                    // not posted.
                    activity.pendingRunnable = DelayedRunnable(activity, 4)
                    activity.pendingRunnable?.run()

                    // The flag is set before any gate is checked, so the banner is attempted at
                    // most once per activity instance, even when the gates below hide it.
                    if (!activity.bannerAdShown) {
                        activity.bannerAdShown = true
                        // Only a stored value of 1 shows the banner. A missing key reads as 0 and
                        // hides it, and null prefs give 1 and allow it.
                        if ((AdTracker.prefs?.getLong("WifiInfo_Banner_Ad", 0) ?: 1L).toInt() == 1) {
                            // The banner needs the click count to stay below Banner_CTR. With a
                            // count of 2 and Banner_CTR 3 it is shown, and with a count of 3 it is
                            // hidden.
                            if (activity.billingPrefs()
                                    .getInt("banner_ad_click_count") < activity.billingPrefs()
                                    .getLong("Banner_CTR")
                                    .toInt()
                            ) {
                                binding.bannerAd.visibility = View.VISIBLE
                                // The shimmer starts before the request is built, so it is visible
                                // while the ad loads.
                                binding.shimmerLoadingLayout.visibility = View.VISIBLE
                                binding.shimmerLoadingLayout.startShimmer()
                                // A new AdView is built in code here. It is not added to a layout
                                // in this method.
                                val bannerAdView = AdView(activity)
                                bannerAdView.adUnitId =
                                    activity.resources.getString(R.string.collapsible_banner_ad_id)
                                // The size comes from AdUtils for this activity and must be set
                                // before loadAd.
                                val adSize = AdUtils.getAdSize(activity)
                                bannerAdView.adSize = adSize
                                val extras = Bundle()
                                // The "collapsible" extra set to "bottom" asks AdMob for a
                                // collapsible banner anchored at the bottom.
                                extras.putString("collapsible", "bottom")

                                val adRequest =
                                    AdRequest.Builder()
                                        .addNetworkExtrasBundle(
                                            AdMobAdapter::class.java,
                                            extras
                                        )
                                        .build()

                                // The load starts before the lifecycle check, so a request may
                                // already be sent for a view that is destroyed just after.
                                bannerAdView.loadAd(adRequest)
                                // If the activity is finishing, destroyed or being recreated, the
                                // new view is destroyed instead of getting a listener.
                                if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                                    bannerAdView.destroy()
                                } else {
                                    bannerAdView.adListener =
                                        NativeAdListener(activity, bannerAdView, 6)
                                }
                            } else {
                                ViewHelpers.hide(binding.bannerAd)
                            }
                        } else {
                            // A prefs value other than 1 hides the banner but still leaves
                            // bannerAdShown true, so later true flags never retry the setup.
                            ViewHelpers.hide(binding.bannerAd)
                        }
                    }
                } else {
                    val binding = activity.binding
                    // On no network the banner becomes INVISIBLE, so it keeps its layout space
                    // instead of collapsing.
                    binding.bannerAd.visibility = View.INVISIBLE
                }
            }

            1 -> {
                val binding = activity.binding
                // The cast is unchecked, so only reading company on the first element can fail for
                // a list of another type.
                val routers = value as List<Router>
                // The company of the first Router is shown, and an empty list shows "Unknown".
                binding.routerManufacturer.text = if (routers.isNotEmpty()) {
                    routers[0].company
                } else {
                    "Unknown"
                }
            }

            2 -> {
                val gateway = value as String?
                setDisplayText(gateway)
            }

            else -> {
                // Any mode other than 0, 1 or 2 lands here, and a null IP shows "Unknown".
                val ipAddress = value as String?
                setDisplayText(ipAddress)
            }
        }
        return Unit
    }
}
