package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity

class WifiSignalLoadCoroutine(
    private val activity: WifiSignalActivity
) {

    /**
     * collect suspends here for as long as testState keeps emitting.
     */
    suspend operator fun invoke() {

        // Start collecting speed test progress
        activity.viewModel.testState.collect(
            WifiSignalCollector(activity)
        )

    }
}
