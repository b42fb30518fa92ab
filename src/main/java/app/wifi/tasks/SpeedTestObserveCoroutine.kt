package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

class SpeedTestObserveCoroutine(val activity: SpeedTestActivity) : suspend (rg.i0_2) -> Unit {
    /**
     * Passes this activity with a SpeedTestCollectCoroutine to fb.b_2.R; scope is unused.
     */
    override suspend fun invoke(scope: rg.i0_2) {
        fb.b_2.R(activity, SpeedTestCollectCoroutine(activity))
    }
}
