package app.wifi.tasks

import app.coroutines.ActivityCoroutineHelper
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestStartCoroutine(private val activity: SpeedTestActivity) {
    suspend fun run() {
        // The speed test flow runs through the helper bound to this activity.
        ActivityCoroutineHelper.execute(activity) { SpeedTestFlowCoroutine(activity).run() }
    }
}
