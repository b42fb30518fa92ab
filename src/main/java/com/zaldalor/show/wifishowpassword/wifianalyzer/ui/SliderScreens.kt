/*
 * The binding is inflated by hand, and the views found by id are packed into a DetailBinding.
 * onCreate gives each button a SliderScreensClickListener and hands network changes to a
 * SwitchingObserver. When the flag allows, it also starts loading native ads.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.NetworkMonitor
import app.util.AdTracker
import app.wifi.callbacks.UiCallback
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import app.callbacks.SwitchingObserver
import app.ui.binding.DetailBinding
import app.wifi.tasks.SliderScreensClickListener
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

/**
 * First-run onboarding: three screens paged by their buttons (SliderScreensClickListener 0, 1, 2;
 * skip is any other index), then MainActivity. The native ad row (linearLayout) shows while the
 * network is up; it holds the native ad when the sliding_screen_native_ad flag is on.
 */
class SliderScreens : AppCompatActivity() {

    val binding by lazy {
        val root = layoutInflater.inflate(R.layout.activity_slider_screens, null, false) as ConstraintLayout
        // The argument order must match DetailBinding's constructor. A missing id yields null
        // here.
        DetailBinding(
            root,
            root.findViewById<TextView>(R.id.btnFirstNext),
            root.findViewById<ConstraintLayout>(R.id.constrientFirstScreenId),
            root.findViewById<ConstraintLayout>(R.id.constrientSecondScreenId),
            root.findViewById<ConstraintLayout>(R.id.constrientThirdScreenId),
            root.findViewById<TextView>(R.id.getStarted),
            root.findViewById<LinearLayout>(R.id.linearLayout),
            root.findViewById<TextView>(R.id.nextSecondBtn),
            root.findViewById<TextView>(R.id.skipBtn)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is first read here, which runs the lazy inflation.
        setContentView(binding.root)
        binding.btnFirstNext.setOnClickListener(SliderScreensClickListener(this, 0))
        binding.nextSecondBtn.setOnClickListener(SliderScreensClickListener(this, 1))
        binding.getStarted.setOnClickListener(SliderScreensClickListener(this, 2))
        binding.skipBtn.setOnClickListener(SliderScreensClickListener(this, 3))
        NetworkMonitor.register(this)
        NetworkMonitor.networkLiveData.observe(this, SwitchingObserver(this, 2))
        // Same rule as the other flags: null prefs count as on, a missing key as off.
        if ((AdTracker.prefs?.getLong("sliding_screen_native_ad", 0L) ?: 1L).toInt() == 1) {
            // Each loaded ad is appended, and the whole list goes to UiCallback index 19. The list
            // is never cleared here, so it grows with every ad.
            val ads = ArrayList<NativeAd>()
            AdLoader.Builder(this, getString(R.string.native_ad_id))
                .forNativeAd { ad -> ads.add(ad); UiCallback(this, 19).invoke(ads) }
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }
}
