/*
 * Runs WifiSignalLoadCoroutine whenever the activity is at least STARTED; repeatOnLifecycle
 * cancels it below STARTED and starts it again later.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class WifiSignalLaunchCoroutine(
    private val activity: WifiSignalActivity
) {

    suspend operator fun invoke() {

        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {

            WifiSignalLoadCoroutine(activity).invoke()
        }
    }
}
