/*
 * Runs the once-a-second refresh loops of three screens from one Runnable class. Every run
 * re-posts the same instance, which keeps the loop going until a screen removes it.
 */
package tasks

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.helpers.signalLevel
import app.wifi.tasks.LatencyChartUpdater
import app.wifi.tasks.NetworkCheckCoroutine
import app.wifi.tasks.WifiDetailsProgressUpdater
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiDetailsActivity
import kotlinx.coroutines.launch

/**
 * A screen's repeating job, chosen by [tag]: 2 home latency chart, 3 speed-test internet check,
 * 4 Wi-Fi details signal meter. Each run does the work, then posts itself on the screen's handler
 * again after a second; the screens remove it in onPause/onDestroy.
 */
class DelayedRunnable(private val activity: Activity, private val tag: Int) : Runnable {
    override fun run() {
        when (tag) {
            2 -> with(activity as MainActivity) {
                // The next run is posted only after this measurement, so pings never pile up.
                lifecycleScope.launch {
                    val latency = measureAverageLatency()
                    // Both the latency and the signal level are converted to Float for the chart.
                    LatencyChartUpdater(this@with, latency.toFloat(), signalLevel(this@with).toFloat())()
                    // Posting this same instance lets handler.removeCallbacks(this) stop the loop.
                    handler.postDelayed(this@DelayedRunnable, 1000L)
                }
            }
            3 -> with(activity as SpeedTestActivity) {
                lifecycleScope.launch { NetworkCheckCoroutine(this@with)() }
                // Here the next run is posted right after the launch, not after the check
                // finishes.
                handler.postDelayed(this@DelayedRunnable, 1000L)
            }
            else -> with(activity as WifiDetailsActivity) {
                lifecycleScope.launch { WifiDetailsProgressUpdater(this@with).run() }
                handler.postDelayed(this@DelayedRunnable, 1000L)
            }
        }
    }
}
