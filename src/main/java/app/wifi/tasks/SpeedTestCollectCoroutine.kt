package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestCollectCoroutine(val activity: SpeedTestActivity) : suspend (rg.i0_2) -> Unit {
    /**
     * The cast throws ClassCastException unless progressFlow currently holds a ug.i1_2.
     */
    override suspend fun invoke(scope: rg.i0_2) {
        // Collecting never completes normally; it only ends by cancellation.
        (activity.viewModel.progressFlow.value as ug.i1_2).b(
            SpeedTestProgressListener(
                activity,
                2
            )
        )
    }
}
