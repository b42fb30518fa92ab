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

        // The label is set before parsing, so it shows the new text even if parse then throws.
        activity.binding.signalPercent.text = "${signalText}%"
        val progressBar: ProgressBar = activity.binding.signalProgress
        // The ?: 0 fallback covers only a null result. Text with no leading number still throws
        // ParseException.
        progressBar.progress = numberFormatObject
            .parse(signalText)
            ?.toInt() ?: 0
    }
}
