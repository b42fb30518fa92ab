package app.wifi.tasks

import com.bumptech.glide.d_2
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class RestartButtonCoroutine(
    private val activity: SpeedTestActivity
) {

    suspend operator fun invoke() {

        activity.binding.restartSpeedTestButton.apply {
            // Hidden before collection starts. collect suspends until the progress flow completes
            // or is cancelled.
            d_2.E(this)
        }

        // Hand speed test progress to its collector
        activity.viewModel.stateFlow.collect(
            SpeedTestProgressListener(activity, 0)
        )

    }
}
