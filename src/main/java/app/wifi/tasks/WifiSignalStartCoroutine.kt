/*
 * Feeds speed values to a WifiSpeedCollector while the activity is at least STARTED. Collection
 * stops when the activity stops and starts again when it restarts.
 */
package app.wifi.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity

suspend fun wifiSignalStartCoroutine(activity: WifiSignalActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.viewModel.speedFlow.collect(
            WifiSpeedCollector(activity),
        )
    }
}
