package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import helpers.ActivityCoroutineHelper

class WifiSignalLaunchCoroutine(
    private val activity: WifiSignalActivity
) {

    suspend operator fun invoke() {

        ActivityCoroutineHelper.runWhenStarted(activity) {

            // WifiSignalLoadCoroutine suspends while collecting, so this block lasts as long as
            // that collection.
            WifiSignalLoadCoroutine(activity).invoke()
        }
    }
}
