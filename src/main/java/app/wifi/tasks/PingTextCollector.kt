/*
 * Feeds the speed-test view model's progress flow into the screen's progress listener, which
 * updates the ping text.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class PingTextCollector(private val activity: SpeedTestActivity) {
    /**
     * Returns only when progressFlow completes or throws, or when the calling coroutine is
     * cancelled.
     */
    suspend fun run() {
        // Suspends while progressFlow emits; each ping time goes to SpeedTestProgressListener
        // with flag 1, which shows it.
        activity.viewModel.progressFlow.collect(
            collector = SpeedTestProgressListener(activity, 1)
        )
    }
}
