package app.wifi.tasks

import app.helpers.signalQuality
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.NumberFormat

class AvailableWifiProgressUpdater(
    private val activity: AvailableWifiListActivity
) {

    suspend fun run() {
        // The signal text is read on the IO dispatcher and has every "-" removed, e.g. "-62"
        // becomes "62".
        val txt = withContext(Dispatchers.IO) { availableWifiSignalText(activity, "-") }

        val numberInstance = NumberFormat.getInstance()
        // parse uses the default locale and throws ParseException when txt does not start with a
        // number. The magnitude is shown as signal quality, as the network list rates it.
        val progressValue = signalQuality(numberInstance.parse(txt).toInt())

        activity.binding.signalProgress.progress = progressValue
        activity.binding.signalPercent.text = "$progressValue%"
    }
}
