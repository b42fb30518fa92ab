/*
 * Reacts to real-time Remote Config pushes by activating them and handing the result to
 * RemoteConfigFetchListener.
 */
package app.billing

import ads.AppPreferences
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Real-time config updates: activates the new values, then stores them like a finished fetch.
class RemoteConfigUpdateListener(private val remoteConfig: FirebaseRemoteConfig, private val owner: AdConfigManager, private val database: Lazy<AppPreferences>) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // Complete listeners fire on success and on failure alike, so the fetch listener sees
        // either outcome.
        remoteConfig.activate().addOnCompleteListener(RemoteConfigFetchListener(owner, database, remoteConfig, 1))
    }

    /**
     * Errors are ignored, and the stored values stay as they were.
     */
    override fun onError(error: FirebaseRemoteConfigException) {
    }
}
