package app.wifi.tasks

import app.chart.ChartDataHolder
import app.lifecycle.ActivityCoroutineHelper
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestStarter(
    private val activity: SpeedTestActivity,
    private val model: ChartDataHolder
) {
    suspend fun run() {
        // Collection runs inside runInLifecycle, so the helper, not this call, decides how long it
        // lasts.
        ActivityCoroutineHelper.runInLifecycle(activity) {
            SpeedTestStateCollector(activity, model).run()
        }
    }
}
