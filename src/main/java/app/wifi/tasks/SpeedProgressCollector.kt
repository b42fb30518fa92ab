/*
 * Feeds speed readings from a flow into the speed test screen. Each value first moves the gauge.
 * Then, only while the view model's state is a TestingState with testing set, it updates the
 * download or upload text, stored peak, gauge icon and chart, chosen by testType. Download points
 * go to chart data set 0 and upload points to set 1; when no set exists at that index, one is made
 * through createDataSet and added.
 */
package app.wifi.tasks

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import speedtest.state.TestingState

class SpeedProgressCollector(
    private val activity: SpeedTestActivity,
    private val chartHost: LineData?,
) : FlowCollector<Double> {

    override suspend fun emit(value: Double) {
        onProgress(value)
    }

    suspend fun onProgress(progress: Double) {
        activity.binding.speedMeterGauge.progress = progress.toFloat()

        // Any other state, or none, stops here with only the gauge moved.
        val state = activity.viewModel.testState.value as? TestingState ?: return
        if (!state.testing) return

        val download = state.testType == "download"
        // The readouts and chart update 100 ms after the gauge.
        delay(100)

        if (download) {
            // Only a higher reading replaces the stored peak: 40.0 then 35.5 leaves downloadSpeed
            // at 40.0 while the text shows 35.5.
            if (progress > activity.downloadSpeed) {
                activity.downloadSpeed = progress.toFloat()
            }
            activity.downloadSpeedText = progress.toString()
            activity.binding.downloadTv.text = activity.downloadSpeedText

            activity.binding.speedMeterGauge.setGaugeBottomIcon(
                ContextCompat.getDrawable(activity, R.drawable.download_ic)
            )
            activity.binding.speedMeterGauge.setGaugeBottomIconColor(R.color.downloadColor)

            // Without chart data the text and gauge still update, but no point is plotted.
            val chartData = chartHost ?: return
            val dataSet = chartData.getDataSetByIndex(0) as? LineDataSet
                ?: activity.createDataSet(
                    activity,
                    "Download Speed",
                    R.color.downloadColor
                ).also { chartData.addDataSet(it) }

            // The x value is the set's entry count before adding, so points go 0, 1, 2; y is the
            // text parsed back.
            chartData.addEntry(
                Entry(dataSet.entries.size.toFloat(), activity.downloadSpeedText.toFloat()),
                0
            )
            // Data bounds are recomputed before the chart is told of the change and redrawn.
            chartData.notifyDataChanged()
            activity.binding.graph.notifyDataSetChanged()
            activity.binding.graph.invalidate()
        } else {
            if (progress > activity.uploadSpeed) {
                activity.uploadSpeed = progress.toFloat()
            }
            activity.uploadSpeedText = progress.toString()
            activity.binding.uploadTv.text = activity.uploadSpeedText

            activity.binding.speedMeterGauge.setGaugeBottomIcon(
                ContextCompat.getDrawable(activity, R.drawable.upload_ic)
            )
            activity.binding.speedMeterGauge.setGaugeBottomIconColor(R.color.uploadColor)

            val chartData = chartHost ?: return
            val dataSet = chartData.getDataSetByIndex(1) as? LineDataSet
                ?: activity.createDataSet(
                    activity,
                    "Upload Speed",
                    R.color.uploadColor
                ).also { chartData.addDataSet(it) }

            chartData.addEntry(
                Entry(dataSet.entries.size.toFloat(), activity.uploadSpeedText.toFloat()),
                1
            )
            chartData.notifyDataChanged()
            activity.binding.graph.notifyDataSetChanged()
            activity.binding.graph.invalidate()
        }
    }
}
