/*
 * Maps download-test events onto the view model. Start marks testing, progress and finish push
 * Mbps, and finish and error end the test.
 */
package app.speedtest.scan

import speedtest.state.ErrorState
import speedtest.state.FinishedState
import speedtest.state.TestingState

/** Publishes the download measurement's progress and end to the view model. */
class LoadingCallback(val viewModel: WifiSignalViewModel) {
    fun onStart() {
        viewModel.testState.value = TestingState("download", true)
    }

    fun onProgress(mbps: Double) {
        viewModel.speedFlow.value = mbps
    }

    fun onFinish(mbps: Double) {
        // Speed is set first, so a collector that sees FinishedState finds the final speed.
        viewModel.speedFlow.value = mbps
        viewModel.testState.value = FinishedState("download")
    }

    fun onError(message: String) {
        viewModel.testState.value = ErrorState(message)
    }
}
