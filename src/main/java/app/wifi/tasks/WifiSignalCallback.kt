/*
 * Receives two kinds of results for the Wi-Fi signal screen: action 0 takes a Boolean and decides
 * whether to show and load a bottom collapsible banner, and any other action takes an STServer,
 * stores its base URL in activity.serverUrl and starts a ping and a download test on the
 * activity's view model.
 */
package app.wifi.tasks

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import ads.AdUtils
import util.ViewHelpers
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pk.dradenor.speedtest.models.STServer
import app.util.AdTracker

class WifiSignalCallback(private val activity: WifiSignalActivity, private val action:Int) : Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        when(action){
            0->{
                // value must be a non-null Boolean here; null or any other type makes the cast throw.
                val isLoaded = value as Boolean
                if (isLoaded) {
                    if (!activity.bannerAdShown) {
                        activity.bannerAdShown = true
                    }
                    // A missing key gives 0 and hides the banner, while absent prefs give 1 and
                    // keep the banner path; after toInt, a stored 1 shows it and any other small
                    // value hides it.
                    val mainBottomBanner: Int =
                        (AdTracker.prefs?.getLong("Wifi_Signal_Bottom_Banner_Ad", 0L)
                            ?: 1L).toInt()
                    if (mainBottomBanner != 1) {
                        ViewHelpers.hide(activity.binding.bannerAd)
                    } else {
                        // The banner loads only while banner_ad_click_count is below Banner_CTR;
                        // with a count of 3 and a limit of 3 it is hidden.
                        if (activity.billingPrefs().getInt("banner_ad_click_count") < activity.billingPrefs().getLong("Banner_CTR")
                                .toInt()
                        ) {
                            activity.binding.bannerAd.visibility = View.VISIBLE
                            activity.binding.shimmerLoadingLayout.visibility = View.VISIBLE
                            activity.binding.shimmerLoadingLayout.startShimmer()

                            val adView = AdView(activity)
                            adView.adUnitId =
                                activity.resources.getString(R.string.collapsible_banner_ad_id)
                            adView.setAdSize(AdUtils.getAdSize(activity))

                            val extras = Bundle()
                            // The collapsible extra with value bottom asks AdMob for a collapsible
                            // banner anchored at the bottom edge.
                            extras.putString("collapsible", "bottom")

                            val adRequestBuilder = AdRequest.Builder()
                            val adRequest =
                                adRequestBuilder.addNetworkExtrasBundle(
                                    AdMobAdapter::class.java,
                                    extras
                                )
                                    .build()
                            adView.loadAd(adRequest)

                            if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                                adView.destroy()
                            }

                            adView.adListener = NativeAdListener(activity, adView, 7)
                        }
                        else{
                            ViewHelpers.hide(activity.binding.bannerAd)
                        }
                    }
                } else {
                    ViewHelpers.hide(activity.binding.bannerAd)
                }
            }
            else->{
                // A null value does nothing, leaving serverUrl and the view model untouched.
                if(value!=null){
                    val server = value as STServer
                    activity.serverUrl = "${server.url}"
                    // The catch covers only the setup on this thread; failures inside the launched
                    // coroutines happen later and go to their own scope, not to this block.
                    try{
                        val viewModel = activity.viewModel
                        // The host comes from the wifianalyzer.pingHost system property, falling
                        // back to the default given here; the ping runs in its own coroutine and
                        // does not wait for the download test.
                        viewModel.viewModelScope.launch { viewModel.pingHost(System.getProperty("wifianalyzer.pingHost", "www.google.com")) }

                        // Strip the last path segment to get the server's base URL
                        val splitted = activity.serverUrl.split("/")
                        // For x/y/upload.php the last segment is upload.php, leaving x/y/; a URL
                        // ending in a slash has an empty last segment, so nothing is removed.
                        activity.serverUrl = activity.serverUrl.removeSuffix(splitted.last())
                        val serverViewModel = activity.viewModel
                        // url is read before launch, so the coroutine uses the stripped value even
                        // if serverUrl changes later.
                        val url = activity.serverUrl
                        // If serverViewModel.dispatcher is itself a dispatcher, it replaces IO,
                        // since the right operand of + wins for the same context key.
                        serverViewModel.viewModelScope.launch(Dispatchers.IO+serverViewModel.dispatcher) {
                            serverViewModel.startDownloadTest(url)
                        }
                    }catch (ex:Exception){
                    }
                }
            }
        }
    }
}
