/*
 * Copies ad settings from Firebase Remote Config into local storage. initRemoteConfig sets a fetch
 * timeout, builds a string map from the bundled XML defaults and registers it, then starts a fetch
 * and registers a listener for config updates. When the fetch succeeds and the app is not marked
 * purchased, the fetch listener calls applyAdDefaults. applyAdDefaults reads each ad key's current
 * value and passes it to AdTracker under the same key, then stores two CTR numbers through
 * AppPreferences. One lazily created AppPreferences is shared by both listeners, so it is built
 * only when one of them first needs it.
 */
package app.billing

import app.util.AdTracker
import ads.AppPreferences
import android.content.ContextWrapper
import android.content.res.XmlResourceParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import kotlin.Lazy
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class AdConfigManager {
    companion object {
        /**
         * Each value is read and saved under the identical string, so a key must match the remote
         * key character for character, including SpeedTest_InterstiatialAd as spelled here.
         */
        fun applyAdDefaults(remoteConfig: FirebaseRemoteConfig, owner: AdConfigManager, database: Lazy<AppPreferences>) {
            AdTracker.save(
                adState = remoteConfig.getValue("HomeScreen_Banner_Ad"),
                key = "HomeScreen_Banner_Ad"
            )
            AdTracker.prefs?.getLong("HomeScreen_Banner_Ad", 0L)
            AdTracker.save(
                adState = remoteConfig.getValue("HomeScreen_Interstitial_Ad"),
                key = "HomeScreen_Interstitial_Ad"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("HomeScreen_Interstitial_Ad_Click_Count"),
                key = "HomeScreen_Interstitial_Ad_Click_Count"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("OnResume_AppOpenAd"),
                key = "OnResume_AppOpenAd"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("PasswordGenerator_BannerAd"),
                key = "PasswordGenerator_BannerAd"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("PasswordGenerator_InterstitialAd"),
                key = "PasswordGenerator_InterstitialAd"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("ShowPassword_Banner_Ad"),
                key = "ShowPassword_Banner_Ad"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("SpeedTest_Banner_Ad"),
                key = "SpeedTest_Banner_Ad"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("SpeedTest_InterstiatialAd"),
                key = "SpeedTest_InterstiatialAd"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("Splash_AppOpenAd"),
                key = "Splash_AppOpenAd"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("Wifi_Signal_Bottom_Banner_Ad"),
                key = "Wifi_Signal_Bottom_Banner_Ad"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("WifiInfo_Banner_Ad"),
                key = "WifiInfo_Banner_Ad"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("WifiList_Bottom_BannerAd"),
                key = "WifiList_Bottom_BannerAd"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("QRCode_Banner_Ad"),
                key = "QRCode_Banner_Ad"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("Splash_Interstitial_Ad"),
                key = "Splash_Interstitial_Ad"
            )
            AdTracker.save(
                adState = remoteConfig.getValue("sliding_screen_native_ad"),
                key = "sliding_screen_native_ad"
            )
            // putLong takes the value first and the key second. Unlike the ad keys above, the two
            // CTR entries are converted with asLong before they are stored.
            database.value.putLong(remoteConfig.getValue("Interstitial_CTR").asLong(), "Interstitial_CTR")
            database.value.putLong(remoteConfig.getValue("Banner_CTR").asLong(), "Banner_CTR")

        }
    }

    /**
     * Each call starts another fetch and adds another update listener, so repeated calls give
     * duplicate callbacks.
     */
    fun initRemoteConfig(context:ContextWrapper) {


        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // A fetch that runs past 10 seconds fails, which sends the fetch listener down its
        // unsuccessful path.
        settingsBuilder.setFetchTimeoutInSeconds(10L)
        val configSettings = settingsBuilder.build()

        remoteConfig.setConfigSettingsAsync(configSettings)
        // Holds the defaults as strings keyed by entry key. If a key appears twice, the value from
        // its later entry wins.
        val map = mutableMapOf<String, Any>()

        // Reads the <entry><key/><value/></entry> pairs of the bundled defaults.
        try {
            val resources = context.resources
            // With no resources the map stays empty, and setDefaultsAsync is still called with it.
            if (resources != null) {
                val parser: XmlResourceParser = resources.getXml(R.xml.remote_config_defaults)
                var eventType = parser.eventType
                // tag remembers the element that was opened last, so the TEXT event that follows
                // can tell a key's text from a value's.
                var tag: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> tag = parser.name
                        XmlPullParser.TEXT -> {
                            when (tag) {
                                "key" -> key = parser.text


                                "value" -> value = parser.text


                            }
                        }

                        XmlPullParser.END_TAG -> {
                            if (parser.name == "entry") {
                                if (key != null && value != null) {
                                    map[key] = value
                                }
                                // Clearing both after each entry stops a half-filled entry from
                                // borrowing the previous entry's key or value. For example,
                                // <entry><key>A</key><value>1</value></entry> maps A to 1, while
                                // an entry lacking a value adds nothing.
                                key = null
                                value = null
                            }
                            // Resetting tag at every closing tag stops whitespace text between
                            // elements from overwriting key or value.
                            tag = null
                        }
                    }
                    eventType = parser.next()
                }
                parser.close()
            }
        } catch (e: XmlPullParserException) {

        } catch (e: IOException) {

        }
        // If parsing threw, the entries collected before the error are still registered as
        // defaults.
        remoteConfig.setDefaultsAsync(map)
        // Both listeners receive this same Lazy, so they share a single AppPreferences instance.
        val db = lazy { AppPreferences(context) }


        val fetchTask = remoteConfig.fetch()
        fetchTask.addOnCompleteListener(
            RemoteConfigFetchListener(
                this,
                db,
                remoteConfig,
                0
            )
        )


        // Receives the same remoteConfig and the same lazy preferences as the fetch listener.
        val listener = RemoteConfigUpdateListener(remoteConfig,this,db)
        remoteConfig.addOnConfigUpdateListener(listener)
    }
}
