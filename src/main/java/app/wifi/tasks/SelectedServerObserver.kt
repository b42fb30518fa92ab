/*
 * Connects the speed-test view model's selected server to SpeedTestCallback while the activity is
 * started.
 */
package app.wifi.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

suspend fun observeSelectedServer(activity: SpeedTestActivity) {
    // Observing with the activity as owner stops updates once it is destroyed.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each selectedServer value reaches SpeedTestCallback with flag 2.
        activity.viewModel.selectedServer.observe(activity, SpeedTestCallback(activity, 2))
    }
}
