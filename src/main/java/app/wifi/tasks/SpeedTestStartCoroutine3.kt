package app.wifi.tasks

import app.util.ActivityCoroutineHelper
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

suspend fun speedTestStartCoroutine(activity: SpeedTestActivity) {
    // Observing with the activity as owner stops updates once it is destroyed.
    ActivityCoroutineHelper.runInLifecycle(activity) {
        activity.viewModel.speedTestStatus.observe(activity, SpeedTestCallback(activity))
    }
}
