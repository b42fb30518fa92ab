/*
 * The application class: it holds lazily built preferences and ad configuration, and wires up
 * startup in onCreate.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer

import ads.AppPreferences
import android.app.Application
import app.billing.AdConfigManager
import app.billing.NetworkMonitor
import app.di.AdConfigManagerFactory
import app.di.StartupTask
import app.util.AdTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainApplication : Application() {
    /**
     * A lazy field builds nothing until .value is read; onCreate reads this one first.
     */
    val preferences: Lazy<AppPreferences> = lazy { AppPreferences(this) }
    val adConfigManager: Lazy<AdConfigManager> = lazy(AdConfigManagerFactory.defaultInstance)

    /**
     * The ad flags share the app's preferences file, the default-network callback is registered
     * once for the process, and the startup work (billing, remote config, Mobile Ads) runs off the
     * main thread.
     */
    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so flag readers, which treat null prefs as on, see the stored
        // values.
        AdTracker.prefs = preferences.value.sharedPreferences
        NetworkMonitor.register(this)
        val scope = CoroutineScope(Dispatchers.IO)
        // The scope is local and never cancelled, so the task runs on the IO dispatcher
        // independently of onCreate returning.
        scope.launch { StartupTask(scope, this@MainApplication).run() }
    }
}
