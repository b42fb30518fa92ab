/*
 * Collects the view model's speed flow, handing each value to a SpeedProgressCollector, and
 * suspends until the flow completes or collection is cancelled.
 */
package app.wifi.tasks

import com.github.mikephil.charting.data.LineData
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestStateCollector(
    private val activity: SpeedTestActivity,
    private val model: LineData?
) {
    suspend fun run() {
        activity.viewModel.speedFlow.collect(
            collector = SpeedProgressCollector(activity, model)
        )
    }
}
