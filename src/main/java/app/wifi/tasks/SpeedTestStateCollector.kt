package app.wifi.tasks

import app.chart.ChartDataHolder
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestStateCollector(
    private val activity: SpeedTestActivity,
    private val model: ChartDataHolder
) {
    suspend fun run() {
        // Suspends for as long as speedFlow keeps emitting; SpeedProgressCollector receives each
        // value.
        activity.viewModel.speedFlow.collect(
            collector = SpeedProgressCollector(activity, model)
        )
    }
}
