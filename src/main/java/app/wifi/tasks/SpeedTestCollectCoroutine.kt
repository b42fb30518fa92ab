package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.CoroutineScope

class SpeedTestCollectCoroutine(val activity: SpeedTestActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects the ping times into SpeedTestProgressListener index 2, which discards them.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting never completes normally; it only ends by cancellation.
        activity.viewModel.progressFlow.collect(
            SpeedTestProgressListener(
                activity,
                2
            )
        )
    }
}
