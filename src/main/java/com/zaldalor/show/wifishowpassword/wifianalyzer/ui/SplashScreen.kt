/*
 * Shows the splash screen, resets the interstitial click counter once its period has elapsed,
 * preloads a splash interstitial when the network is ready and the limits allow, and runs
 * SplashProgressCoroutine in the lifecycle scope. The Get Started button calls openNextScreen,
 * which sends first-time users to SliderScreens and everyone else to MainActivity.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import app.util.AdTracker

import ads.AdCounter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import ads.AppPreferences
import ads.InterstitialAdManager

import util.ViewHelpers

import app.ui.binding.ActivitySplashScreenBinding
import app.wifi.tasks.SplashProgressCoroutine
import app.wifi.tasks.SplashScreenViewBinder

import kotlinx.coroutines.launch

import app.billing.NetworkMonitor

@SuppressLint("CustomSplashScreen")
class SplashScreen : AppCompatActivity() {

    val binding by lazy { SplashScreenViewBinder(this, 0)() as ActivitySplashScreenBinding }
    val prefs by lazy { AppPreferences(this) }

    /**
     * The first-run flag defaults to true, so a missing key counts as a first launch; it is
     * cleared before navigating so SliderScreens appear only once, and finish() removes the splash
     * from the back stack.
     */
    fun openNextScreen() {
        val isFirstTime = prefs.sharedPreferences.getBoolean("is_first_time", true)
        val nextScreen = if (isFirstTime) {
            prefs.putBoolean("is_first_time", false)
            SliderScreens::class.java
        } else {
            MainActivity::class.java
        }
        ViewHelpers.openScreen(this, nextScreen)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        if (window != null) {
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        }

        binding.also { setContentView(it.root) }






        // The reset needs three things: the timer has elapsed, the count equals Interstitial_CTR
        // exactly (CTR 3 with count 3 resets, count 4 does not), and this is not a first run,
        // since on first launch openNextScreen has not yet cleared the flag.
        if (AdTracker.isTimeElapsed(prefs.getLong("current_time_millis_interstitial_ad")) && prefs.getInt("interstitial_ad_click_count") == (prefs.getLong(
                "Interstitial_CTR"
            )).toInt() && !prefs.sharedPreferences.getBoolean("is_first_time", true)
        ) {
            prefs.putInt(0, "interstitial_ad_click_count")

            AdCounter.clickCount = 0
        }


        val interstitialCtr = prefs.getLong("Interstitial_CTR").toInt()
        val count = prefs.getInt("interstitial_ad_click_count")

        if (NetworkMonitor.networkReady) {
            // On a first run the ad loads even when the count has reached the limit.
            if ((count < interstitialCtr) || prefs.sharedPreferences.getBoolean(
                    "is_first_time",
                    true
                )
            ) {

                // Splash_Interstitial_Ad defaults to 1, and a null AdTracker.prefs also yields 1,
                // so loading stays on unless the stored flag is some other value.
                if ((AdTracker.prefs?.getLong("Splash_Interstitial_Ad", 1) ?: 1L).toInt() == 1){
                    InterstitialAdManager.isSuppressed = true
                    InterstitialAdManager.loadAd(this) {}
                }

            }
        }


        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            SplashProgressCoroutine(this@SplashScreen).run()
        }

        binding.btnGetStarted.setOnClickListener {

openNextScreen()

        }




    }

}
