package app.wifi.tasks

import android.widget.ProgressBar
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
        // ParseException. The magnitude is turned back into dBm and shown as signal quality:
        // -30 dBm is strong (100%), -90 dBm weak (0%), as in the network list.
        progressBar.progress = ((90 - (numberFormatObject
            .parse(signalText)
            ?.toInt() ?: 0)) * 100 / 60).coerceIn(0, 100)
        activity.binding.signalPercent.text = "${progressBar.progress}%"
    }
}
