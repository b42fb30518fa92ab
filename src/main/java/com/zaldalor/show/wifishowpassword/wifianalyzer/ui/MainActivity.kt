/*
 * Runs the home screen of a Wi-Fi analyzer. It shows the current network's SSID, IP, channel and
 * signal, prepares a latency chart, and wires drawer and button taps to listener objects built
 * from this activity and an index. Before it opens a Wi-Fi screen it checks the runtime
 * permissions, whether Wi-Fi is the active link and whether location is on, and prompts for
 * whatever is missing. The banner is shared state: canShowBanner and the banner view are switched
 * off whenever a permission prompt, browser or settings screen is launched. They are restored
 * later from remote ad flags, the purchase flag and click-count limits stored in preferences. A
 * Handler-posted refresh runs from onResume until onPause or onDestroy, and the LiveData observers
 * for network, purchase and app-open ad state are bound to the activity lifecycle.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import location.LocationUtils
import util.ViewHelpers
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.MainActivityKotlin
import app.util.AdTracker
import ads.AdCounter
import ads.AppPreferences
import ads.AppOpenAdState
import app.ui.binding.MainBinding
import app.wifi.DialogButtonListener
import base.BaseActivity
import app.ui.binding.ExitDialogueBinding
import app.billing.AdConfigManager
import android.widget.LinearLayout
import helpers.LazyHelper
import app.wifi.tasks.LazyValueFactory
import app.wifi.tasks.DialogDismissListener
import app.wifi.tasks.DrawerSlideListener
import app.wifi.tasks.MainActivityCallback
import app.wifi.tasks.MainActivityProvider
import app.wifi.tasks.MainActivityObserver
import app.wifi.tasks.MainMenuClickListener
import home.RefreshRunnable
import app.wifi.tasks.NoOpCallback
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.billing.BillingManager
import app.billing.NetworkMonitor
import app.billing.WifiDetails
import tasks.DelayedRunnable
import wifi.WifiDataHelper

/**
 * Home activity that ties together the network permission checks, the ad and banner visibility
 * rules, the router and tether shortcuts, and the latency measurement used by the chart.
 */
class MainActivity : BaseActivity() {

    var wasConnected = false
    var isPaused = false
    var pingRunnable: DelayedRunnable? = null
    /**
     * Holds whether the banner may be shown again when control returns from a prompt; every path
     * that launches a permission dialog, browser or settings check sets it to false first.
     */
    var canShowBanner = false
    var allowResumeAd = true
    var isBannerLoaded = false
    var isBannerLoading = false
    var stateFlag = false

    val handler: Handler by LazyHelper.createLazy(LazyValueFactory.handlerProvider)

    val binding: MainBinding by LazyHelper.createLazy(MainActivityProvider(this, 1))

    /**
     * The host can be overridden through a JVM system property; otherwise the default host is used
     * by measureAverageLatency.
     */
    val PING_HOST = System.getProperty("wifianalyzer.pingHost", "www.google.com")
    /**
     * Timeout in milliseconds for each isReachable call, so one unreachable attempt adds roughly
     * 1500 to the latency total.
     */
    val TIMEOUT = 1500
    val PING_COUNT = 6
    val TAG = "mainActivityInfo"

    val prefs: AppPreferences by LazyHelper.createLazy(MainActivityProvider(this, 2))
    val exitDialogBinding: ExitDialogueBinding by LazyHelper.createLazy(MainActivityProvider(this, 4))
    val adConfigManager: AdConfigManager by LazyHelper.createLazy(LazyValueFactory.adConfigFactory)
    val bannerAdView: LinearLayout by LazyHelper.createLazy(MainActivityProvider(this, 0))
    /**
     * Registered as a field initializer so that registration happens while the activity is being
     * constructed, before it reaches STARTED, which the Activity Result API requires.
     */
    val browserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 0))
    val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityCallback(this, 1))
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityCallback(this, 2))

    /**
     * This multiple-permissions launcher is registered during construction for the same timing
     * reason, although no reference to it is kept.
     */
    init {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MainActivityCallback(this, 3))
    }

    val refreshRunnable: RefreshRunnable by LazyHelper.createLazy(MainActivityProvider(this, 14))
    val exitDialog: Dialog by LazyHelper.createLazy(MainActivityProvider(this, 3))

    /**
     * Read from preferences on every access rather than cached, so it always reflects the latest
     * stored count.
     */
    val interstitialClickCount: Int
        get() = prefs.getInt("interstitial_ad_click_count")
    /**
     * The stored value is a Long and is narrowed to Int here; for example, a stored 3L gives 3.
     */
    val interstitialCtr: Int
        get() = prefs.getLong("Interstitial_CTR").toInt()

    /**
     * Applies the saved app language before any resources are loaded, because the configuration
     * must be fixed when the base context is attached.
     */
    override fun attachBaseContext(context: Context?) {
        var updatedContext: Context? = null
        context?.let {
            val systemLanguage = Locale.getDefault().language
            // Falls back to the device language when nothing has been saved; writing it back means
            // the first launch stores that default.
            val languageCode = context.getSharedPreferences("CalculatorPrefs", Context.MODE_PRIVATE).getString("Language", systemLanguage)

            val editor = context.getSharedPreferences("CalculatorPrefs", Context.MODE_PRIVATE).edit()
            editor.putString("Language", languageCode)
            editor.apply()  // Save the language preference

            // Locale is built from the language code only, for example "ar" gives Locale("ar")
            // with no country part.
            val locale = languageCode?.let { Locale(it) }
            locale?.let { Locale.setDefault(it) }

            val config = context.resources.configuration
            config?.apply {
                setLocale(locale)
                // Setting the layout direction from the same locale flips the layout for
                // right-to-left languages.
                setLayoutDirection(locale)
            }
            updatedContext = context.createConfigurationContext(config)
        }

        super.attachBaseContext(updatedContext)
    }

    /**
     * The OnResume_AppOpenAd flag is stored as a Long and means on only when it equals 1. A stored
     * 1 gives true, while 0 or a missing key gives false. If AdTracker.prefs is null the 1L
     * fallback makes it true.
     */
    private fun shouldStartAppOpenAds(): Boolean {
        val prefs = AdTracker.prefs
        return (if (prefs != null) prefs.getLong("OnResume_AppOpenAd", 0L) else 1L).toInt() == 1
    }

    fun updateBannerAd() {
        val prefs = AdTracker.prefs
        // The flag is decoded the same way as in shouldStartAppOpenAds, so a null prefs object
        // counts as active.
        val isBannerAdActive = (if (prefs != null) prefs.getLong("HomeScreen_Banner_Ad", 0L) else 1L).toInt() == 1

        if (isBannerAdActive) {
            // The banner stays hidden while the exit dialog is up so it does not show behind the
            // dialog.
            if (!exitDialog.isShowing) {
                binding.bannerAdView.visibility = View.VISIBLE
            }
        } else {
            ViewHelpers.hide(binding.bannerAdView)
        }
    }

    /**
     * Gate for the available-networks screen. It requires the network-state, fine location and
     * coarse location permissions, an active Wi-Fi link and an enabled GPS provider, and it
     * prompts for the first missing piece in that order.
     */
    fun checkLocationAndWifi() {
        val networkStatePermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
        val fineLocationPermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (networkStatePermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            // Only the permissions not yet granted are requested; for example, with only coarse
            // location missing the array holds one entry.
            val permissions: MutableList<String> = mutableListOf()
            if (networkStatePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)
            }
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // Request code 333 is not matched in onRequestPermissionsResult, so after granting the
            // user taps again to continue.
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 333)
            return
        } else {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isWifiConnected = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    // Only a Wi-Fi transport counts; mobile data alone asks to turn Wi-Fi on.
                    isWifiConnected =
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                }
            } else {
                // Below Android 10 any connected or connecting network passes this check, whatever
                // its transport.
                val networkInfo = connectivityManager.activeNetworkInfo
                isWifiConnected = (networkInfo != null) && networkInfo.isConnectedOrConnecting
            }
            if (isWifiConnected) {
                val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only the GPS provider is tested, so network-based location alone still leads to
                // the settings prompt.
                val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (isGpsEnabled) {
                    ViewHelpers.openScreen(this, AvailableWifiListActivity::class.java)
                } else {
                    AdTracker.showToast(this, "Please Turn On GPS")
                    try {
                        val gpsSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(gpsSettingIntent)
                    } catch (e: ActivityNotFoundException) {
                        AdTracker.showToast(this, "Error opening location settings page!")
                    }
                }
            } else {
                AdTracker.showToast(this, "Please, Turn On Wifi")
                showEnableWifiDialog(this)
            }
        }
    }

    /**
     * Handles results for request code 999 and decides whether the banner comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            // On Android 13 and later the banner stays hidden because the notification prompt is
            // launched next. For example, an API 33 device with RESULT_OK hides the banner,
            // launches the prompt, starts the scan and then returns early, since canShowBanner is
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                canShowBanner = false
                ViewHelpers.hide(binding.bannerAdView)
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                canShowBanner = true
                binding.bannerAdView.visibility = View.VISIBLE
            }
            when (resultCode) {
                Activity.RESULT_OK -> {
                    startWifiScan()
                    // Purchased users and pending prompts keep the banner hidden; otherwise it is
                    // shown again.
                    if (prefs.getBoolean("IS_APP_PURCHASED") || !canShowBanner) {
                        return
                    }
                    binding.bannerAdView.visibility = View.VISIBLE
                }
                Activity.RESULT_CANCELED -> {
                    if (prefs.getBoolean("IS_APP_PURCHASED") || !canShowBanner) {
                        return
                    }
                    binding.bannerAdView.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Back never finishes the activity directly; the exit dialog decides.
     */
    override fun onBackPressed() {
        exitDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Selecting the menu labels lets TextViews that use marquee ellipsizing scroll.
        binding.navMenu.tvMenuLabelOne.isSelected = true
        binding.navMenu.tvMenuLabelTwo.isSelected = true
        binding.navMenu.tvMenuLabelThree.isSelected = true
        binding.navMenu.tvMenuLabelFour.isSelected = true
        binding.navMenu.tvMenuLabelSix.isSelected = true
        binding.navMenu.tvMenuLabelSeven.isSelected = true
        binding.navMenu.tvMenuLabelFive.isSelected = true

        binding.latencyChart.setTouchEnabled(true)
        binding.latencyChart.setPinchZoom(true)
        binding.latencyChart.description = Description().apply {
            this.text = ("Latency and Signal Strength")
            this.textColor = (Color.WHITE)
        }
        binding.latencyChart.xAxis.textColor = Color.WHITE
        binding.latencyChart.axisLeft.textColor = Color.WHITE
        binding.latencyChart.axisRight.textColor = Color.WHITE
        // The chart starts with an empty LineData, so it has a data object but no sets to draw
        // yet.
        val lineData = LineData()
        binding.latencyChart.legend.textColor = Color.WHITE
        binding.latencyChart.data = lineData
        binding.latencyChart.invalidate()
        val data = binding.latencyChart.data as LineData
        // Toggle every data set between the two line modes
        data.dataSets.forEach { dataSet ->
            val lineDataSet = dataSet as LineDataSet
            lineDataSet.mode = if (lineDataSet.mode == LineDataSet.Mode.CUBIC_BEZIER) LineDataSet.Mode.LINEAR else LineDataSet.Mode.CUBIC_BEZIER
        }
        binding.latencyChart.notifyDataSetChanged()
        binding.latencyChart.invalidate()

        // Registered before updateNetworkInfo runs and before networkLiveData is observed below.
        NetworkMonitor.register(this)

        binding.navMenu.menuItemFive.setOnClickListener(MainMenuClickListener(this, 0))

        updateNetworkInfo()

        val networkLiveData = NetworkMonitor.networkLiveData
        val connectionObserver = MainActivityObserver(this, 0)
        // Observation is tied to this activity's lifecycle, so updates stop when it is destroyed.
        networkLiveData.observe(this, Observer { connectionObserver.invoke(it) })
        binding.toolbarLayout.exitButton.setOnClickListener(MainMenuClickListener(this, 1))
        binding.navMenu.menuItemTwo.setOnClickListener(MainMenuClickListener(this, 9))
        binding.navMenu.menuItemEight.setOnClickListener(MainMenuClickListener(this, 10))
        binding.navMenu.menuItemSeven.setOnClickListener(MainMenuClickListener(this, 11))
        binding.navMenu.menuItemThree.setOnClickListener(MainMenuClickListener(this, 12))
        binding.navMenu.menuItemNine.setOnClickListener(MainMenuClickListener(this, 13))
        binding.navMenu.menuItemSix.setOnClickListener(MainMenuClickListener(this, 14))
        binding.navMenu.menuItemFour.setOnClickListener(MainMenuClickListener(this, 15))
        binding.navMenu.menuItemOne.setOnClickListener(MainMenuClickListener(this, 16))


        binding.btnAction.setOnClickListener(MainMenuClickListener(this, 2))
        binding.btnMenu.setOnClickListener(MainMenuClickListener(this, 3))

        binding.drawerLayout.addDrawerListener(DrawerSlideListener(this))

        listOf<View>(binding.goProLayout.goPro, binding.btnGoProHome).forEach {
            it.setOnClickListener(MainMenuClickListener(this, 4))
        }

        binding.goProLayout.btnFeatureOne.setOnClickListener(MainMenuClickListener(this, 5))
        binding.goProLayout.btnFeatureTwo.setOnClickListener(MainMenuClickListener(this, 6))
        binding.goProLayout.btnFeatureThree.setOnClickListener(MainMenuClickListener(this, 7))
        binding.goProLayout.btnFeatureFour.setOnClickListener(MainMenuClickListener(this, 8))
        // distinctUntilChanged passes on the purchase state only when it actually changes, so
        // repeated equal values do not re-run the observer.
        val purchased = BillingManager.isPurchasedState.distinctUntilChanged()
        val purchaseObserver = MainActivityObserver(this, 1)
        purchased.observe(this, Observer { purchaseObserver.invoke(it) })


    }

    override fun onDestroy() {
        // Resets the shared ad click counter whenever this activity is destroyed.
        AdCounter.clickCount = 0
        pingRunnable?.let { handler.removeCallbacks(it) }
        handler.removeCallbacks(refreshRunnable)
        // A null token clears every pending callback and message on this handler. That includes
        // DelayedRunnables posted by startWifiScan whose references were replaced in pingRunnable.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs one refresh immediately; onPause removes it again.
        refreshRunnable.run()
        val isAppPurchased = prefs.getBoolean("IS_APP_PURCHASED")
        if (isAppPurchased) {
            listOf<View>(binding.goProLayout.goPro, binding.btnGoProHome).forEach {
                ViewHelpers.hide(it)
            }
        } else {
            // A banner is allowed only while the click count stays below the CTR limit. For
            // example, with Banner_CTR 3 and a count of 3, the banner is emptied and hidden.
            val currentBannerAdClickCount = prefs.getInt("banner_ad_click_count")
            val bannerCtr = prefs.getLong("Banner_CTR").toInt()
            if (currentBannerAdClickCount >= bannerCtr) {
                binding.bannerAdView.removeAllViews()
                ViewHelpers.hide(binding.bannerAdView)
            }
            val lastClickTimeForBannerAd = prefs.getLong("current_time_millis_banner_ad")
            // Once the stored banner-click time has elapsed and the limit was reached, the count
            // returns to 0, so a later resume can show the banner again.
            if (AdTracker.isTimeElapsed(lastClickTimeForBannerAd) && currentBannerAdClickCount >= bannerCtr) {
                prefs.putInt(0, "banner_ad_click_count")
            }
        }
        // networkReady comes from NetworkMonitor; when it is false only a warning toast is shown
        // and the screen keeps loading.
        if (!NetworkMonitor.networkReady) {
            AdTracker.showToast(this, "Connected network has no internet!")
        }
        binding.drawerLayout.closeDrawer(binding.navigationView, true)
        // When app-open ads are active, the banner decision is left to the ad-state observer
        // instead of updateBannerAd.
        if (shouldStartAppOpenAds()) {
            val appOpenObserver = MainActivityObserver(this, 2)
            // Removing earlier observers first stops repeated onResume calls from stacking
            // duplicate observers on the same LiveData.
            AppOpenAdState.adState.removeObservers(this)
            AppOpenAdState.adState.observe(
                this,
                Observer { appOpenObserver.invoke(it) }
            )
        } else {
            updateBannerAd()
        }
    }

    /**
     * Entry point for a scan. Without fine location it requests permissions under code 1012 and
     * returns. With location enabled on Android 13+ it asks for notifications; with location off
     * it runs a location settings check.
     */
    fun startWifiScan() {
        // Permissions are requested whenever fine location is denied. With location granted, the
        // flow continues to the location check, which asks for notifications on its own.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Hidden before the system dialog appears; onRequestPermissionsResult calls this
            // method again once location is granted.
            canShowBanner = false
            ViewHelpers.hide(binding.bannerAdView)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.POST_NOTIFICATIONS
                    ),
                    1012
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1012
                )
            }
            return
        } else {
            if (LocationUtils.isLocationEnabled(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    canShowBanner = false
                    ViewHelpers.hide(binding.bannerAdView)
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                canShowBanner = false
                ViewHelpers.hide(binding.bannerAdView)
                // A high-accuracy request is checked against the device settings. Success needs no
                // action, and failure is handed to the MainActivityCallback with index 4.
                val locationRequest = LocationRequest.create().apply {
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
                val requestList = mutableListOf<LocationRequest>().apply {
                    add(locationRequest)
                }

                LocationServices.getSettingsClient(this).checkLocationSettings(LocationSettingsRequest.Builder().addAllLocationRequests(requestList).build())
                    .addOnSuccessListener { NoOpCallback.zeroInstance.invoke(it) }
                    .addOnFailureListener(MainActivityCallback<Any?>(this, 4))
            }
        }
        // Reached whenever fine location is granted, whichever location branch ran above; reading
        // scanResults can throw, and any exception is only logged.
        try {
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val scanResults: List<ScanResult> = wifiManager.scanResults
            for (result in scanResults) {
                // Each scan result posts a fresh DelayedRunnable with no delay. pingRunnable keeps
                // only the last one, which onDestroy removes by reference.
                pingRunnable = DelayedRunnable(this, 2)
                handler.postDelayed(pingRunnable!!, 0L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same permission gate as checkLocationAndWifi, then needs a connected network that
     * NetworkMonitor reports as Wi-Fi before it opens a detail screen.
     */
    fun openWifiDetails(screen: Int) {
        val networkStatePermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
        val fineLocationPermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (networkStatePermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            val permissions: MutableList<String> = mutableListOf()
            if (networkStatePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)
            }
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 333)
            return
        } else {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Here activeNetworkInfo is used on every API level and must be fully connected, not
            // merely connecting.
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            val isWifiEnabled =
                networkInfo != null && networkInfo.isConnected && NetworkMonitor.isOnWifi()
            if (isWifiEnabled) {
                // A screen value of 1 opens WifiDetailsActivity; any other value opens
                // WifiSignalActivity.
                val destinationActivity =
                    if (screen == 1) WifiDetailsActivity::class.java else WifiSignalActivity::class.java
                ViewHelpers.openScreen(this, destinationActivity)
            } else {
                AdTracker.showToast(this, "Please, Turn On Wifi")
                showEnableWifiDialog(this)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateNetworkInfo() {
        val details: WifiDetails = WifiDataHelper.getWifiDetails(this)
        binding.tvSsid.text = details.ssid
        binding.tvIpAddress.text = details.ipAddress
        binding.tvChannel.text = "Channel ${details.channelNumber}"
        val wifiSignalDbm: String = WifiDataHelper.getSignalStrength(this)
        binding.tvSignalStrength.text = wifiSignalDbm
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openTetherSettings() {
        val tetherIntent = Intent("android.intent.action.MAIN", null)
        tetherIntent.component =
            ComponentName("com.android.settings", "com.android.settings.TetherSettings")
        tetherIntent.addCategory("android.intent.category.LAUNCHER")
        // NEW_TASK is set on both intents, so each settings screen opens in its own task.
        tetherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(tetherIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                AdTracker.showToast(
                    this, "No application can handle this request."
                )
            }
        }
    }

    /**
     * Builds the router's address from the DHCP gateway and opens it over http in a browser, and
     * reports any failure with a toast.
     */
    fun openRouterPage() {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val routerIpInt = wifiManager.dhcpInfo.gateway
        // Integer.SIZE / Byte.SIZE is 32 / 8 = 4 bytes. Little-endian order turns a gateway int of
        // 0x0101A8C0 into bytes C0 A8 01 01, which reads as 192.168.1.1.
        val byteBuffer =
            ByteBuffer.allocate(Integer.SIZE / java.lang.Byte.SIZE).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(routerIpInt)
        val routerIpByte = byteBuffer.array()
        var routerIp: String? = null
        try {
            // If getByAddress throws, routerIp stays null and the gateway error message is shown.
            routerIp = InetAddress.getByAddress(routerIpByte).hostAddress
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val message: String
        if (routerIp != null) {
            val router = "http://$routerIp"
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(router))
                canShowBanner = false
                ViewHelpers.hide(binding.bannerAdView)
                // The banner is hidden before the browser opens; browserLauncher's callback
                // handles the return.
                browserLauncher.launch(intent)
                return
            } catch (e: ActivityNotFoundException) {
                message = "No app found to handle the link, please install a web browser"
            } catch (e: Exception) {
                message = "An error occurred while opening the link"
            }
        } else {
            message = "Error while trying to get router's default gateway IP"
        }
        AdTracker.showToast(this, message)
    }

    /**
     * Averages PING_COUNT reachability checks against PING_HOST, running each on the IO
     * dispatcher. Each sample is the wall time of the attempt, so a failed or timed-out check
     * still adds up to TIMEOUT.
     */
    suspend fun measureAverageLatency(): Long {
        var totalPingTime = 0L
        repeat(PING_COUNT) {
            // If the network drops before any attempt, the whole result is 0 and earlier samples
            // are discarded.
            if (!NetworkMonitor.networkReady) {
                return 0L
            }
            totalPingTime += withContext(Dispatchers.IO) {
                // Time a single reachability check against the ping host
                val startTime = System.currentTimeMillis()
                try {
                    InetAddress.getByName(PING_HOST).isReachable(TIMEOUT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Elapsed time is taken whether the host was reachable or not, and an exception
                // still produces a sample.
                System.currentTimeMillis() - startTime
            }
        }
        // Integer division by the full count truncates. For example, samples totalling 245 ms give
        // 245 / 6 = 40.
        return totalPingTime / PING_COUNT
    }

    /**
     * Asks whether to enable Wi-Fi. Yes goes to DialogButtonListener with index 1, and No only
     * dismisses.
     */
    fun showEnableWifiDialog(activity: Activity) {
        try {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Enable Wi-Fi")
            builder.setMessage("You are not connected to the Wi-Fi. Do you want to enable Wi-Fi?")
            builder.setPositiveButton("Yes", DialogButtonListener(this, 1))
            builder.setNegativeButton("No", DialogDismissListener())
            // Non-cancelable, so back or an outside tap cannot close the dialog without an answer.
            builder.setCancelable(false)
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the QR scanner when camera access is held. Otherwise it hides the banner and asks for
     * the permission, and cameraPermissionLauncher's callback takes over.
     */
    fun openCameraScreen() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            ViewHelpers.openScreen(this, MainActivityKotlin::class.java)
        } else {
            canShowBanner = false
            ViewHelpers.hide(binding.bannerAdView)
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Creates an empty line set on the left axis. The color argument is a color resource ID,
     * because it is resolved through resources.getColor, and it is not a raw ARGB value.
     */
    fun createLatencyDataSet(label: String, color: Int): LineDataSet {
        return LineDataSet(ArrayList(), label).apply {
            axisDependency = YAxis.AxisDependency.LEFT
            val latencyColor = resources.getColor(color)
            setColor(latencyColor)
            setDrawCircleHole(false)
            val circleColor = resources.getColor(R.color.white)
            setCircleColor(circleColor)
            lineWidth = 2.5f
            circleRadius = 4.0f
            // Point values are not drawn, so only the line and the white dots appear.
            setDrawValues(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with refreshRunnable.run() in onResume, so the refresh stops in the
        // background.
        handler.removeCallbacks(refreshRunnable)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * Only code 1012 from startWifiScan is handled. grantResults[0] is fine location because it is
     * first in both request arrays, so a granted location with a denied notification still
     * continues.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1012) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWifiScan()
                updateNetworkInfo()
            } else {
                // On denial the app's system settings page is opened so precise location can be
                // granted there by hand.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                AdTracker.showToast(this, "Please grant precise location permission")
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Reads the home interstitial click count stored as a Long; a null prefs object yields 1
         * instead of 0.
         */
        fun getHomeInterstitialClickCount(): Int {
            val prefs = AdTracker.prefs
            return (if (prefs != null) prefs.getLong("HomeScreen_Interstitial_Ad_Click_Count", 0L) else 1L).toInt()
        }

    }

}
