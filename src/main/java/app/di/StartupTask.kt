/*
 * Runs startup work in order: crash reporting is set up first, then the stored purchase flag picks
 * the ad path. A failed crash-reporter setup is reported with the scope's coroutine context and
 * printed, and startup goes on. On the unpaid path the remote ad configuration is loaded before
 * the Mobile Ads SDK starts.
 */
package app.di

import app.util.AdTracker
import app.billing.AdConfigManager
import app.billing.BillingManager
import app.format.CrashReporter
import ads.AppPreferences
import com.google.android.gms.ads.MobileAds
import com.zaldalor.show.wifishowpassword.wifianalyzer.MainApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Startup work run in a coroutine. When the app is purchased every ad placement is set to 0,
 * otherwise the ad configuration is loaded and the Mobile Ads SDK is initialized.
 */
@Suppress("SpellCheckingInspection")
class StartupTask(private val scope: CoroutineScope, private val application: MainApplication) {

    suspend fun run() {
        val billingManager: BillingManager = BillingManager(application)


        try
        {
            CrashReporter.initialize()
        }
        catch (e: Exception)
        {
            // The report gets the caller's coroutine context, not the exception itself.
            CrashReporter.report(scope.coroutineContext)
            e.printStackTrace()
        }

        // The purchase flag is read through the application's preferences holder, cast to
        // AppPreferences.
        if ((application.preferences.value as AppPreferences).getBoolean("IS_APP_PURCHASED")) {
            // Fourteen placement keys are written, each with the value 0.
            AdTracker.putLong(0L, "HomeScreen_Banner_Ad")
            AdTracker.putLong(0L, "HomeScreen_Interstitial_Ad")
            AdTracker.putLong(0L, "OnResume_AppOpenAd")
            AdTracker.putLong(0L, "PasswordGenerator_BannerAd")
            AdTracker.putLong(0L, "PasswordGenerator_InterstitialAd")
            AdTracker.putLong(0L, "ShowPassword_Banner_Ad")
            AdTracker.putLong(0L, "SpeedTest_Banner_Ad")
            AdTracker.putLong(0L, "SpeedTest_InterstiatialAd")
            AdTracker.putLong(0L, "Splash_AppOpenAd")
            AdTracker.putLong(0L, "Wifi_Signal_Bottom_Banner_Ad")
            AdTracker.putLong(0L, "WifiInfo_Banner_Ad")
            AdTracker.putLong(0L, "WifiList_Bottom_BannerAd")
            AdTracker.putLong(0L, "QRCode_Banner_Ad")
            AdTracker.putLong(0L, "Splash_Interstitial_Ad")
        } else {
            (application.adConfigManager.value
                as AdConfigManager).initRemoteConfig(application)
            try
            {

                // A SecurityException is only printed. Any other exception is also sent to the
                // crash reporter.
                MobileAds.initialize(application)
            }
            catch (e: SecurityException)
            {
                e.printStackTrace()
            }
            catch (e: Exception)
            {
                CrashReporter.report(scope.coroutineContext)
                e.printStackTrace()

            }
        }
    }

}
