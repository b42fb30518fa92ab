package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

/**
 * Runs as a coroutine body; the scope argument is never used.
 */
class SpeedTestStartCoroutine2(val activity: SpeedTestActivity) : suspend (rg.i0_2) -> Unit {
    override suspend fun invoke(scope: rg.i0_2) {
        fb.b_2.R(activity, SpeedTestStateObserver(activity))
    }
}
