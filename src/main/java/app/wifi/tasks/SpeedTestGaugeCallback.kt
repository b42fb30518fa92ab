/*
 * Serves as the speed-test gauge's no-argument callback, delegating all work to
 * SpeedTestViewBinder.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

/**
 * The speed-test gauge's callback: after the intro sweep, id 0 starts the screen's collectors and
 * id 1 starts a test (SpeedAnimatorListener). Invoked, e.g. after the interstitial, it resets the
 * chart and shows the banner.
 */
class SpeedTestGaugeCallback(val activity: SpeedTestActivity, val id: Int) : () -> Unit {
    override fun invoke() {
        // id is never read here, so every instance runs SpeedTestViewBinder with 1, whatever id it
        // was built with.
        SpeedTestViewBinder(activity, 1)()
    }
}
