/*
 * Computes the WiFi signal percentage on the Default dispatcher, then writes a strength label, the
 * percent text and the gauge value.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WifiSignalUpdater(private val wifiActivity : WifiSignalActivity) {

    suspend fun update(){
        val percent= withContext(Dispatchers.Default, WifiSignalPercentText(wifiActivity))
        // After withContext, execution resumes in the caller's context. Example: a percent of 65
        // gives Good.
        wifiActivity.binding.signalSrenghtTv.text = when {
            percent.toInt() >= 80 -> "Excellent"
            percent.toInt() >= 60 -> "Good"
            percent.toInt() >= 40 -> "Weak"
            else -> "Very Weak"
        }
        wifiActivity.binding.signalPercentageTubeTv.text="$percent%"
        wifiActivity.binding.tubeSpeedometer.speedTo(percent.toInt().toFloat(), 2000L)
    }

}
