package app.wifi.tasks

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
        val txt = withContext(Dispatchers.IO) { stripWifiSsid(activity, "-") }

        val numberInstance = NumberFormat.getInstance()
        // parse uses the default locale and throws ParseException when txt does not start with a
        // number. The magnitude is turned back into dBm and shown as signal quality: -30 dBm is
        // strong (100%), -90 dBm weak (0%), as in the network list.
        val progressValue = ((90 - numberInstance.parse(txt).toInt()) * 100 / 60).coerceIn(0, 100)

        activity.binding.signalProgress.progress = progressValue
        activity.binding.signalPercent.text = "$progressValue%"
    }
}
