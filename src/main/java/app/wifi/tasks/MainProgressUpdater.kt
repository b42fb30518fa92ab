package app.wifi.tasks

import android.widget.ProgressBar
import app.helpers.signalQuality
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.NumberFormat

class MainProgressUpdater(private val activity: MainActivity) {
    suspend fun run() {
        val signalText = withContext(Dispatchers.IO) { MainSignalText(activity, "-").run() }

        val numberFormatObject = NumberFormat.getInstance()

        val progressBar: ProgressBar = activity.binding.signalProgress
        // The ?: 0 fallback covers only a null result. Text with no leading number still throws
        // ParseException. The magnitude is shown as signal quality, as the network list rates it.
        progressBar.progress = signalQuality(numberFormatObject
            .parse(signalText)
            ?.toInt() ?: 0)
        activity.binding.signalPercent.text = "${progressBar.progress}%"
    }
}
