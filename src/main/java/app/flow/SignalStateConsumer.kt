/*
 * Writes each collected string into the signal screen's label, so collection must run on the main
 * thread.
 */
package app.flow

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.flow.FlowCollector

/** Shows the signal screen's dBm label. */
class SignalStateConsumer(private val activity: WifiSignalActivity, private val index: Int) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.binding.signalValueTv.text = value
    }
}
