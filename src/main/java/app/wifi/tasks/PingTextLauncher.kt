/*
 * Wraps ping-text collection in a coroutine body that follows the speed-test activity's lifecycle.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Runs as a coroutine body; the scope argument is never used.
 */
class PingTextLauncher(val activity: SpeedTestActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle starts a fresh collector each time the activity reaches STARTED and
        // cancels it when the activity drops below STARTED. It suspends until the activity is
        // destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { PingTextCollector(activity).run() }
    }
}
