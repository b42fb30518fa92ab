package app.wifi.tasks

import app.util.ActivityCoroutineHelper
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity

suspend fun wifiSignalStartCoroutine(activity: WifiSignalActivity) {
    ActivityCoroutineHelper.runInLifecycle(activity) {
        // collect suspends until the flow ends, so this call keeps running while collecting.
        activity.viewModel.speedFlow.collect(
            WifiSpeedCollector(activity),
        )
    }
}
