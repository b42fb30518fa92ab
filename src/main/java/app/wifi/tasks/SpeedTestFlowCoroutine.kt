/*
 * Drives the speed test as a state machine over the view model's testState flow. Each emitted
 * state picks the next step, and this collector never emits anything itself.
 */
package app.wifi.tasks

import android.widget.Toast
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import speedtest.state.ErrorState
import speedtest.state.FinishedState

/** Runs the test's steps: download finished → upload; upload finished or an error → results and restart button. */
class SpeedTestFlowCoroutine(private val activity: SpeedTestActivity) {
    suspend fun run() {
        activity.viewModel.testState.collect { state ->
            when {
                // FinishedState with any other testType, and any other state, falls through and is
                // ignored. A finished download starts the next run against activity.url.
                state is FinishedState && state.testType == "download" -> activity.viewModel.launchWithProgress(activity.url)
                state is FinishedState && state.testType == "upload" -> {
                    // isTestDone is set before the reset runs, so the reset already sees the test
                    // as done.
                    activity.isTestDone = true
                    speedTestResetCoroutine(activity)
                }
                state is ErrorState -> {
                    // state.error is shown as the toast text before the same reset that follows a
                    // finished upload.
                    Toast.makeText(activity, state.error, Toast.LENGTH_SHORT).show()
                    speedTestResetCoroutine(activity)
                }
            }
        }
    }
}
