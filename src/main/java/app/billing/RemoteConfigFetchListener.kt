package app.billing

import ads.AdDatabase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.Lazy
import remoteconfig.RemoteConfig

// Every mode handles the finished fetch the same way.
class RemoteConfigFetchListener(private val owner: AdConfigManager, private val database: Lazy<AdDatabase>, private val remoteConfig: RemoteConfig, private val mode: Int) : OnCompleteListener<Any>
{
    override fun onComplete(task: Task<Any>) {
        // Ad values are copied only after a successful fetch and only while IS_APP_PURCHASED is
        // false. Otherwise the values saved earlier stay in place.
        if (task.isSuccessful && !database.value.getBoolean("IS_APP_PURCHASED")) {
            AdConfigManager.applyAdDefaults(remoteConfig, owner, database)
        }
    }
}
