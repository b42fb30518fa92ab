package app.wifi.tasks

import app.helpers.signalQuality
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
        // parse throws ParseException on text with no leading number.
        // The magnitude is shown as signal quality, as the network list rates it.
        val percent = signalQuality(numberInstance.parse(txt).toInt())
        activity.binding.signalProgress.progress = percent
        activity.binding.signalPercent.text = "$percent%"
        activity.binding.signalProgressHorzontal.progress = percent
        activity.binding.signalValue.text = txt

        // Runs only after all four views hold the new value.
        activity.updateProgressIndicator()
    }
}
