/*
 * Collects speed test states for WifiSignalActivity and acts only on FinishedState; the start,
 * error, cancelled and testing states change nothing. A finished download reads the current
 * speedFlow value as text, waits one second, resets speedFlow to 0.0, calls launchWithProgress
 * with the activity's serverUrl, and then stores the text in lastSpeed. A finished upload sets
 * testState back to SpeedTestStart and waits one second. This collector handles no further state
 * until each delay has ended.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import speedtest.state.ErrorState
import speedtest.state.FinishedState
import speedtest.state.SpeedTestCancelled
import speedtest.state.SpeedTestStart
import speedtest.state.SpeedTestState
import speedtest.state.TestingState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class WifiSignalCollector(
    private val activity: WifiSignalActivity
) : FlowCollector<SpeedTestState> {

    override suspend fun emit(value: SpeedTestState) {

        when (value) {

            // Nothing to do for these states
            is SpeedTestStart -> {}
            is ErrorState -> {}
            is SpeedTestCancelled -> {}

            // Testing progress needs no handling here
            is TestingState -> {
                if (value.testing) {
                    when (value.testType) {
                        "download" -> {

                        }
                        "upload" -> {
                        }
                    }
                }
            }

            // Handle completed states
            is FinishedState -> {
                when (value.testType) {

                    "download" -> {

                        // Read before the reset below, so a speed of 42 is saved as "42.0" even
                        // though speedFlow becomes 0.0 a second later.
                        val downloadSpeed =
                            activity.viewModel.speedFlow.value
                                .toDouble()
                                .toString()

                        // Short pause before the upload starts
                        delay(1000)

                        // Reset download speed
                        activity.viewModel.speedFlow.apply {
                            this.value = 0.0
                        }

                        // Start upload
                        activity.viewModel.launchWithProgress(activity.serverUrl)

                        // Save download result
                        activity.lastSpeed = downloadSpeed

                    }

                    "upload" -> {

                        // Back to the start state, then pause a moment
                        activity.viewModel.testState.apply {
                            // Setting SpeedTestStart here lands in this collector's no-op branch.
                            this.value = SpeedTestStart
                        }

                        delay(1000)
                    }
                }

            }
        }
    }
}
