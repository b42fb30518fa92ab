/*
 * A suspend function value that can be passed to launch; running it asks the view model's
 * repository for the ISP.
 */
package app.speedtest.scan

import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RetrieveNetworkInfoViewModel
import kotlinx.coroutines.CoroutineScope

/** Fetches the ISP of the public address into the view model's repository. */
class IspFetchJob(private val viewModel: RetrieveNetworkInfoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.fetchIsp()
    }
}
