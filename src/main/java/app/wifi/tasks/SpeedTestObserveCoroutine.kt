/*
 * Meant to run as a coroutine: repeatOnLifecycle starts SpeedTestCollectCoroutine each time the
 * activity reaches STARTED, cancels it when the activity stops, and suspends until the activity is
 * destroyed.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class SpeedTestObserveCoroutine(val activity: SpeedTestActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs SpeedTestCollectCoroutine while this activity is started; scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, SpeedTestCollectCoroutine(activity))
    }
}
