/*
 * Completion callback for the remote-config fetch; it copies ad values into local storage.
 */
package app.billing

import ads.AppPreferences
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.Lazy

// Every mode handles the finished fetch the same way.
class RemoteConfigFetchListener<T>(private val owner: AdConfigManager, private val database: Lazy<AppPreferences>, private val remoteConfig: FirebaseRemoteConfig, private val mode: Int) : OnCompleteListener<T>
{
    override fun onComplete(task: Task<T>) {
        // A failed fetch, or a stored IS_APP_PURCHASED of true, skips the copy. Reading this flag
        // also creates the shared AppPreferences.
        if (task.isSuccessful && !database.value.getBoolean("IS_APP_PURCHASED")) {
            AdConfigManager.applyAdDefaults(remoteConfig, owner, database)
        }
    }
}
