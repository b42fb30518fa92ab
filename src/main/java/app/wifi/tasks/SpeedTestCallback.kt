/*
 * Acts as a one-argument callback whose reading of the result depends on index: 0 takes a
 * location, 1 a permission result and any other an STServer. Index 1 prepares the speed test
 * screen once: it may load a collapsible banner, starts the gauge intro and requests a current
 * location. That location is fed back into a new instance with index 0, which reverse-geocodes it
 * on the IO dispatcher. The server branch stores the server URL on the activity, then starts the
 * test.
 */
package app.wifi.tasks

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ads.AdUtils
import util.ViewHelpers
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.location.Priority
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import app.util.AdTracker
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.concurrent.CancellationException
import pk.dradenor.speedtest.models.STServer

class SpeedTestCallback(
    val activity: SpeedTestActivity,
    val index: Int
) : (Any?) -> Unit {
    @SuppressLint("MissingPermission")
    override fun invoke(result: Any?) {
        when (index) {
            0 -> {
                // A null location ends this branch without any geocoding.
                val location = result as Location?
                if (location != null) {
                    try {
                        val latitude = location.latitude
                        val longitude = location.longitude
                        val geocoder = Geocoder(activity, Locale.getDefault())
                        // Geocoding runs on the IO dispatcher in the activity's lifecycleScope,
                        // handed to ReverseGeocodeTask with the captured coordinates.
                        activity.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = ReverseGeocodeTask(geocoder, latitude, longitude, activity)
                        )
                    } catch (e: TimeoutCancellationException) {
                        AdTracker.showToast(activity, "Geocoding timed out")
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        // The timeout case is caught above; any other cancellation is rethrown
                        // rather than logged with the general exceptions.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                    }
                }
            }

            1 -> {
                val hasLocationPermission = result as Boolean?
                if (hasLocationPermission!! && !activity.canShowBanner) {
                    activity.canShowBanner = true
                    // The banner shows only when the stored flag equals 1 (a null prefs object
                    // counts as 1) and the banner click count is below Banner_CTR. For example, a
                    // count of 2 with a CTR of 3 passes, and 3 with 3 fails.
                    if ((AdTracker.prefs?.getLong("SpeedTest_Banner_Ad", 0L) ?: 1L).toInt() == 1 &&
                        activity.billingPrefs().getInt("banner_ad_click_count") < activity.billingPrefs().getLong("Banner_CTR").toInt()
                    ) {
                        activity.binding.bannerAd.visibility = View.VISIBLE
                        // The AdView is built only while the test is not done; otherwise the
                        // container stays visible with no new ad request.
                        if (!activity.isTestDone) {
                            activity.binding.shimmerLoadingLayout.visibility = View.VISIBLE
                            activity.binding.shimmerLoadingLayout.startShimmer()
                            val adView = AdView(activity).apply {
                                adUnitId =
                                    activity.resources.getString(R.string.collapsible_banner_ad_id)
                                val adSize = AdUtils.getAdSize(activity)
                                setAdSize(adSize)
                                // The extras bundle asks AdMob for a collapsible banner anchored
                                // at the bottom.
                                val extras = Bundle().apply { putString("collapsible", "bottom") }
                                val adRequest =
                                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

                                loadAd(adRequest)
                                if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                                    destroy()
                                }
                                adListener = NativeAdListener(activity, this, 5)
                            }
                        }
                    } else {
                        activity.binding.shimmerLoadingLayout.stopShimmer()
                        ViewHelpers.hide(activity.binding.bannerAd)
                    }
                    activity.binding.speedMeterGauge.playIntro(activity)
                    activity.binding.speedMeterGauge.duration = 1000
                    // The gauge duration is set to 1000 and its animation callback to
                    // SpeedTestGaugeCallback index 0, after playIntro has started.
                    activity.binding.speedMeterGauge.animationCallback = SpeedTestGaugeCallback(activity, 0)
                    // The location request is made only when fine location is granted at runtime.
                    // Its result goes to a new SpeedTestCallback with index 0, whose branch above
                    // does the geocoding.
                    if (ContextCompat.checkSelfPermission(
                            activity, Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val fusedLocationClient = activity.client!!
                        val currentLocation = fusedLocationClient.getCurrentLocation(
                            Priority.PRIORITY_HIGH_ACCURACY, NeverCancelledToken()
                        )
                        val locationCallback = SpeedTestCallback(activity, 0)
                        currentLocation.addOnSuccessListener { locationCallback(it) }
                    }
                    activity.binding.restartSpeedTestButton.setOnClickListener(SpeedTestClickListener(activity, 1))
                }
            }

            else -> {
                // A null server leaves url unchanged and starts nothing.
                val server = result as STServer?
                if (server != null) {
                    activity.url = server.url.toString()
                    activity.startSpeedTest()
                }
            }
        }
    }

}
