/*
 * Runs RestartButtonCoroutine whenever the activity is at least STARTED; repeatOnLifecycle cancels
 * it below STARTED and starts it again later.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class SpeedTestLaunchCoroutine(
    private val activity: SpeedTestActivity
) {

    suspend operator fun invoke() {

        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {

            RestartButtonCoroutine(activity).invoke()
        }
    }
}
