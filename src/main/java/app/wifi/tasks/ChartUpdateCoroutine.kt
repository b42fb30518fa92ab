package app.wifi.tasks

import chart.ChartDataHolder
import chart.ChartEntry
import chart.ChartLineDataSet
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

/**
 * Appends one latency point to series 0 and one signal point to series 1. The x value is the
 * series' current size, so a series with 5 points gets its new point at x = 5.
 */
class ChartUpdateCoroutine(
    private val activity: MainActivity,
    private val latency: Float,
    private val signalStrength: Float
) {

    operator fun invoke() {

        // Without chart data, no series are created and nothing is drawn.
        val chartData = activity.binding.chart.data as ChartDataHolder? ?: return

        // Get Latency series
        var latencySet = chartData.entryAt(0) as? ChartLineDataSet

        // Get Signal series
        var signalSet = chartData.entryAt(1) as? ChartLineDataSet

        // Create Latency series if missing
        if (latencySet == null) {
            latencySet = activity.createLatencyDataSet("Latency", R.color.yellow)
            chartData.add(latencySet)
        }

        // Create Signal series if missing
        if (signalSet == null) {
            signalSet = activity.createLatencyDataSet("Signal Strength", R.color.greenUsed)
            chartData.add(signalSet)
        }

        // Add latency value
        chartData.setEntry(
            ChartEntry(latencySet.values.size, latency),
            0
        )

        // Add signal strength value
        chartData.setEntry(
            ChartEntry(signalSet.values.size, signalStrength),
            1
        )

        // Update chart
        chartData.notifyDataChanged()
        // The chart is refreshed and invalidated only after notifyDataChanged has run on the new
        // entries.
        activity.binding.chart.refresh()
        activity.binding.chart.invalidate()
    }
}
