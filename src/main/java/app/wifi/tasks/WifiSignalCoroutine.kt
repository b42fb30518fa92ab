package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import coroutines.ActivityCoroutineHelper

class WifiSignalCoroutine(
    private val activity: WifiSignalActivity
) {
    suspend operator fun invoke() {
        // Hands WifiSignalObserverTask to ActivityCoroutineHelper.runInLifecycle for this
        // activity.
        ActivityCoroutineHelper.runInLifecycle(activity, WifiSignalObserverTask(activity))
    }
}
