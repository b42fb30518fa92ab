package app.wifi.tasks

import com.github.mikephil.charting.data.LineData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestStarter(
    private val activity: SpeedTestActivity,
    private val model: LineData?
) {
    suspend fun run() {
        // Collection runs inside repeatOnLifecycle, so the lifecycle, not this call, decides how long it
        // lasts.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SpeedTestStateCollector(activity, model).run()
        }
    }
}
