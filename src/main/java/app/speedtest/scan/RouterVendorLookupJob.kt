/*
 * Captures the MAC when built, so a launched coroutine later looks up that vendor through the view
 * model.
 */
package app.speedtest.scan

import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RouterVendorLookupViewModel
import kotlinx.coroutines.CoroutineScope

/** Looks up the router vendor of [mac] ("aa-bb-cc-dd-ee-ff"). */
class RouterVendorLookupJob(
    private val viewModel: RouterVendorLookupViewModel,
    private val mac: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchVendor(mac)
    }
}
