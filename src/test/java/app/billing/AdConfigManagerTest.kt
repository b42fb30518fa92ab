/*
 * Runs AdConfigManager.initRemoteConfig under Robolectric against empty preferences. It checks
 * which ad flags and click caps get stored for a fresh install and for a purchased app.
 */
package app.billing

import ads.AppPreferences
import android.app.Application
import app.util.AdTracker
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)   // without the app's own start-up fetch running beside the test
class AdConfigManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)

    @Before
    fun clear() {
        // AdTracker is pointed at the same SharedPreferences as prefs, so both read and clear one
        // store.
        AdTracker.prefs = prefs.sharedPreferences
        // commit() writes synchronously, so each test starts from an empty store.
        prefs.sharedPreferences.edit().clear().commit()
    }

    private fun load() {
        AdConfigManager().initRemoteConfig(app)
        // Runs the work the fetch posted to the main looper before the test reads preferences.
        ShadowLooper.idleMainLooper()
    }

    /** The fetch brings nothing newer, so the bundled defaults become the flags and caps the screens read. */
    @Test
    fun bundledDefaultsBecomeTheStoredFlagsAndCaps() {
        load()
        listOf("HomeScreen_Banner_Ad", "WifiList_Bottom_BannerAd", "SpeedTest_InterstiatialAd", "sliding_screen_native_ad")
            .forEach { assertEquals(it, 1L, AdTracker.prefs!!.getLong(it, -1L)) }
        assertEquals(3L, prefs.getLong("HomeScreen_Interstitial_Ad_Click_Count"))
        assertEquals(3L, prefs.getLong("Banner_CTR"))
        assertEquals(3L, prefs.getLong("Interstitial_CTR"))
    }

    /** Once the app is bought, a fetch leaves the zeroed flags and the caps as they are. */
    @Test
    fun premiumKeepsTheStoredFlags() {
        prefs.putBoolean("IS_APP_PURCHASED", true)
        AdTracker.putLong(0L, "HomeScreen_Banner_Ad")
        load()
        assertEquals(0L, AdTracker.prefs!!.getLong("HomeScreen_Banner_Ad", -1L))
        // The -1 default tells a missing key from a stored value: Banner_CTR was never written.
        assertEquals(-1L, AdTracker.prefs!!.getLong("Banner_CTR", -1L))
    }
}
