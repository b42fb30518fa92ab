package app.wifi.tasks

import app.flow.SignalStateConsumer
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.CoroutineScope

class WifiSignalStateCollector(private val activity: WifiSignalActivity) : suspend (CoroutineScope) -> Unit
{
    // Suspends until the caller's scope is cancelled; WifiSignalLauncher runs it via
    // repeatOnLifecycle.
    override suspend fun invoke(scope: CoroutineScope)
    {
        // Collecting a StateFlow never returns
        activity.viewModel.signalText.collect(SignalStateConsumer(activity, 4))
    }
}
