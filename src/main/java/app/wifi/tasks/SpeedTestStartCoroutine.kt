/*
 * Launches a fresh SpeedTestFlowCoroutine each time the activity reaches STARTED and cancels it
 * when it stops; run suspends until destruction.
 */
package app.wifi.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestStartCoroutine(private val activity: SpeedTestActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { SpeedTestFlowCoroutine(activity).run() }
    }
}
