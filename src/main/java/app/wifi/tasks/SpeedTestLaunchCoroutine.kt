package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import helpers.ActivityCoroutineHelper

class SpeedTestLaunchCoroutine(
    private val activity: SpeedTestActivity
) {

    suspend operator fun invoke() {

        ActivityCoroutineHelper.runWhenStarted(activity) {

            // RestartButtonCoroutine suspends while collecting, so this block lasts as long as
            // that collection.
            RestartButtonCoroutine(activity).invoke()
        }
    }
}
