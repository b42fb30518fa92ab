/*
 * Suspends while the activity's lifecycle runs WifiSignalObserverTask each time it reaches STARTED
 * and cancels it whenever the lifecycle drops below STARTED.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class WifiSignalCoroutine(
    private val activity: WifiSignalActivity
) {
    suspend operator fun invoke() {
        // Hands WifiSignalObserverTask to repeatOnLifecycle for this activity.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, WifiSignalObserverTask(activity))
    }
}
