/*
 * Tests the home screen on the device that ConnectedWifi sets up. It covers the connected
 * network's details, each menu button's target screen, the checks for Wi-Fi, location and
 * permission, the drawer's ad-state observer and the exit dialog. Every test starts from a
 * validated Wi-Fi connection with network and location permissions, then changes one shadow to
 * reach its branch. next pops the intents the activity started, so tests drain it before the step
 * they check.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import ads.AppOpenAdState
import androidx.lifecycle.LiveData
import app.billing.NetworkMonitor
import app.util.AdTracker
import app.wifi.tasks.DrawerSlideListener
import com.zaldalor.show.wifishowpassword.wifianalyzer.ConnectedWifi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun connected() {
        // Pings go to loopback, so a ping sent from the screen stays on this machine.
        System.setProperty("wifianalyzer.pingHost", "127.0.0.1")
        ConnectedWifi.connect(app)
        NetworkMonitor.networkReady = true
        NetworkMonitor.networkLiveData.postValue(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Idling after setup runs the work the activity posted while starting, so the bindings hold
     * their values before the asserts.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reading removes the intent, so successive calls walk the started intents in order and return
     * null once none are left.
     */
    private fun MainActivity.next(): Intent? = shadowOf(this).nextStartedActivity

    @Test
    fun showsTheConnectedNetworkAndOpensEachScreen() {
        val main = start()
        // These values come from ConnectedWifi: 2437 MHz gives channel 6, the RSSI shows as -58
        // dBm, and the IP is 127.0.0.23.
        assertEquals("HomeNet", main.binding.tvSsid.text.toString())
        assertEquals("127.0.0.23", main.binding.tvIpAddress.text.toString())
        assertEquals("Channel 6", main.binding.tvChannel.text.toString())
        assertEquals("-58 dBm", main.binding.tvSignalStrength.text.toString())
        // Drains the intents started during launch, so each click below is matched only with its
        // own intent.
        while (main.next() != null) { }
        val screens = mapOf(
            main.binding.navMenu.menuItemSix to SpeedTestActivity::class.java,
            main.binding.navMenu.menuItemEight to AvailableWifiListActivity::class.java,
            main.binding.navMenu.menuItemSeven to WifiDetailsActivity::class.java,
            main.binding.navMenu.menuItemNine to WifiSignalActivity::class.java,
            main.binding.navMenu.menuItemOne to ConnectedDevicesActivity::class.java,
            main.binding.navMenu.menuItemTwo to GeneratePsdActivity::class.java,
            main.binding.goProLayout.btnFeatureOne to LanguageActivity::class.java,
            main.binding.btnGoProHome to SubscriptionActivity::class.java)
        // mapOf keeps insertion order, so the buttons are clicked as listed, and each click must
        // start exactly its screen.
        for ((button, screen) in screens) {
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.name, main.next()?.component?.className)
        }
        main.binding.navMenu.menuItemFour.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://192.168.1.1", main.next()?.dataString)
    }

    @Test
    fun notConnectedAsksToTurnOnWifi() {
        val main = start()
        // A null active network info means no connection, and the check must then show a toast and
        // an alert dialog.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        main.checkLocationAndWifi()
        assertEquals("Please, Turn On Wifi", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun mobileDataAloneAsksToTurnOnWifi() {
        val main = start()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network still exists but reports only cellular transport; internet alone is
        // not enough, because Wi-Fi is required.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        main.checkLocationAndWifi()
        assertEquals("Please, Turn On Wifi", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun locationOffOpensLocationSettings() {
        val main = start()
        while (main.next() != null) { }
        // Disabling GPS alone is enough to send the user to location settings.
        shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        main.checkLocationAndWifi()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, main.next()?.action)
    }

    @Test
    fun deniedLocationOpensAppSettings() {
        val main = start()
        while (main.next() != null) { }
        // 1012 is the request code the screen asks for location with, as the next test shows; a
        // denial sends the user to the app's details settings.
        main.onRequestPermissionsResult(1012, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, main.next()?.action)
    }

    @Test
    fun deniedLocationIsAskedForWithNotificationsAllowed() {
        val main = start()
        // With location denied and notifications granted, startWifiScan must request fine location
        // under code 1012.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main.startWifiScan()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(1012, request.requestCode)
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])
    }

    /** Each drawer slide event with app-open ads on replaces the last one's ad-state observer. */
    @Test
    fun drawerSlidesKeepOneAdStateObserver() {
        val main = start()
        // Counts observers by reflection on LiveData's private mObservers map, which has a size()
        // method but no public accessor.
        fun observers() = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
            .get(AppOpenAdState.adState).let { it.javaClass.getMethod("size").invoke(it) as Int }
        AdTracker.putLong(1L, "OnResume_AppOpenAd")
        // Taken after the flag is set and before any slide, so the difference counts only the
        // listener's observers.
        val before = observers()
        val listener = DrawerSlideListener(main)
        // Five slide events at offsets 0 to 0.4 must leave one more observer in total, not five.
        repeat(5) { listener.onDrawerSlide(main.binding.navigationView, it / 10f) }
        assertEquals(before + 1, observers())
    }

    @Test
    fun backShowsExitDialogWhoseCancelOnlyCloses() {
        val main = start()
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The negative button only dismisses: the dialog closes and the activity keeps running.
        main.exitDialogBinding.negativeButton.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // A second back press reopens the dialog, and the positive button finishes the activity
        // once posted work runs.
        main.exitDialogBinding.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }
}
