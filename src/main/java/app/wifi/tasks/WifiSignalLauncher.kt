/*
 * Starts WifiSignalStateCollector each time WifiSignalActivity reaches STARTED and cancels it when
 * the activity drops below STARTED; invoke suspends until the lifecycle is destroyed.
 */
package app.wifi.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.CoroutineScope

class WifiSignalLauncher(private val activity: WifiSignalActivity) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, WifiSignalStateCollector(activity))
    }
}
