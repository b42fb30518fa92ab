/*
 * Feeds one latency reading and one signal reading into the main activity's line chart, creating
 * both series on first use, then redraws the chart.
 */
package app.wifi.tasks

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

/**
 * Appends one latency point to series 0 and one signal point to series 1. The x value is the
 * series' current size, so a series with 5 points gets its new point at x = 5.
 */
class LatencyChartUpdater(
    private val activity: MainActivity,
    private val latency: Float,
    private val signalStrength: Float
) {

    /**
     * Each x value comes from its own series' size, so the two series stay aligned only while they
     * hold the same number of points.
     */
    operator fun invoke() {

        // Without chart data, no series are created and nothing is drawn.
        val chartData = activity.binding.latencyChart.data as LineData? ?: return

        // Get Latency series
        var latencySet = chartData.getDataSetByIndex(0) as? LineDataSet

        // Get Signal series
        var signalSet = chartData.getDataSetByIndex(1) as? LineDataSet

        // Create Latency series if missing
        if (latencySet == null) {
            latencySet = activity.createLatencyDataSet("Latency", R.color.yellow)
            // This series is added first, so on an empty chart latency takes index 0 before signal
            // takes index 1. Those are the indexes addEntry uses below.
            chartData.addDataSet(latencySet)
        }

        // Create Signal series if missing
        if (signalSet == null) {
            signalSet = activity.createLatencyDataSet("Signal Strength", R.color.greenUsed)
            // If the chart already held only the latency series, this series lands at index 1
            // beside it.
            chartData.addDataSet(signalSet)
        }

        // Add latency value
        chartData.addEntry(
            Entry(latencySet.entries.size.toFloat(), latency),
            0
        )

        // Add signal strength value
        chartData.addEntry(
            Entry(signalSet.entries.size.toFloat(), signalStrength),
            1
        )

        // Update chart
        chartData.notifyDataChanged()
        // The chart is refreshed and invalidated only after notifyDataChanged has run on the new
        // entries.
        activity.binding.latencyChart.notifyDataSetChanged()
        // invalidate schedules the redraw that shows the points just added.
        activity.binding.latencyChart.invalidate()
    }
}
