/*
 * Restores the speed test screen one second after a test ends. It hides the graph, shows the
 * restart button, writes the upload speed as text, and sets the gauge to zero.
 */
package app.wifi.tasks

import android.view.View
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.delay

suspend fun speedTestResetCoroutine(activity: SpeedTestActivity) {
    delay(1000L)
    activity.binding.graph.visibility = View.INVISIBLE
    activity.binding.restartSpeedTestButton.visibility = View.VISIBLE
    activity.binding.uploadTv.setText(activity.uploadSpeed.toString())
    activity.binding.speedMeterGauge.progress = 0f
}
