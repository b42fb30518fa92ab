/*
 * Registers an observer on the view model's selectedServer, bound to the activity's lifecycle,
 * that hands each value to WifiSignalCallback with type 1; invoke returns right after registering.
 */
package app.wifi.tasks

import androidx.lifecycle.Observer
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.CoroutineScope

class WifiSignalObserverTask(private val activity: WifiSignalActivity) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val selectedServer = activity.viewModel.selectedServer

        selectedServer.observe(activity, Observer(WifiSignalCallback(activity, 1)))
    }
}
