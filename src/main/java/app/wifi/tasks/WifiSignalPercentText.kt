/*
 * Supplies the activity's current wifi signal, as percent text, to a suspend task.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import app.speedtest.scan.WifiSignalViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument is unused; the result depends only on the activity.
 */
class WifiSignalPercentText(val activity: WifiSignalActivity) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        // The replace call removes every minus sign, so a result of -70 prints as 70.
        return WifiSignalViewModel.signalPercent(activity.viewModel.signalStrength.value).toString().replace("-", "")
    }
}
