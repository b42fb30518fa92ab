package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.CoroutineScope

class SpeedTestCollectCoroutine(val activity: SpeedTestActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws ClassCastException unless progressFlow currently holds a ug.i1_2.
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
