package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestStateObserver(private val activity: SpeedTestActivity) {
    suspend fun run() {
        // Suspends while stateFlow emits; each state goes to SpeedTestProgressListener with flag
        // 1.
        activity.viewModel.progressFlow.collect(
            collector = SpeedTestProgressListener(activity, 1)
        )
    }
}
