package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.NumberFormat

class WifiDetailsProgressUpdater(
    private val activity: WifiDetailsActivity
) {

    suspend fun run() {
        // The text is read on the IO dispatcher; the view updates below run after it returns.
        val txt = withContext(Dispatchers.IO) { WifiDetailsSignalText(activity, "-").run() }

        val numberInstance = NumberFormat.getInstance()
        // binding!! throws if the binding is null, and parse throws ParseException on text with no
        // leading number.
        // The magnitude is turned back into dBm and shown as signal quality: -30 dBm is strong
        // (100%), -90 dBm weak (0%), as in the network list.
        val percent = ((90 - numberInstance.parse(txt).toInt()) * 100 / 60).coerceIn(0, 100)
        activity.binding!!.signalProgress.progress = percent
        activity.binding!!.signalPercent.text = "$percent%"
        activity.binding!!.signalProgressHorzontal.progress = percent
        activity.binding!!.signalValue.text = txt

        // Runs only after all four views hold the new value.
        activity.updateProgressIndicator()
    }
}
