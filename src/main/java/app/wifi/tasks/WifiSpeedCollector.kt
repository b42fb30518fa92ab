/*
 * Shows incoming speed values on the signal screen only while a download test is running. Other
 * running tests still wait 100 ms for each value.
 */
package app.wifi.tasks

import speedtest.state.TestingState
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class WifiSpeedCollector(private val activity: WifiSignalActivity) : FlowCollector<Double> {
    suspend fun onSpeedUpdate(speed: Double) {
        val state = activity.viewModel.testState.value
        // If the state is not a running TestingState, the value is dropped at once, with no delay.
        if (state !is TestingState || !state.testing) {
            return
        }
        // Only a running download test updates the speed text
        if (state.testType != "download") {
            delay(100)
            return
        }
        delay(100)
        activity.lastSpeed = speed.toString()
        activity.binding.speedTestTv.text = "${activity.lastSpeed}Mbps"
    }

    override suspend fun emit(value: Double) {
        onSpeedUpdate(value)
    }
}
