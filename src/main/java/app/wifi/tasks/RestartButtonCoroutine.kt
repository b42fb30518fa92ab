/*
 * Hides the restart button, then suspends while the view model's stateFlow is collected into a
 * SpeedTestProgressListener, so this returns only when that collection ends.
 */
package app.wifi.tasks

import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class RestartButtonCoroutine(
    private val activity: SpeedTestActivity
) {

    suspend operator fun invoke() {

        activity.binding.restartSpeedTestButton.apply {
            ViewHelpers.hide(this)
        }

        // Hand speed test progress to its collector
        activity.viewModel.stateFlow.collect(
            SpeedTestProgressListener(activity, 0)
        )

    }
}
