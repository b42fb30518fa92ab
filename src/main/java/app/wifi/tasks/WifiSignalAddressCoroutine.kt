package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import utils.BillingKt

/**
 * The scope argument is unused; the result depends only on the activity.
 */
class WifiSignalAddressCoroutine(val activity: WifiSignalActivity) : suspend (rg.i0_2) -> String {
    override suspend fun invoke(scope: rg.i0_2): String {
        return qg.f_2.j0(BillingKt.readAddress(activity).toString(), "-", "")
    }
}
