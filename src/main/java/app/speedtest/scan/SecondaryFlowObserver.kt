/*
 * Collects the view model's secondary source with a SourceCollector tagged index 1, suspending
 * while collection runs.
 */
package app.speedtest.scan

class SecondaryFlowObserver(
    private val viewModel: WifiSignalViewModel
) {

    suspend fun observe(){
        viewModel.sources.secondary.collect(SourceCollector(viewModel,1))
    }
}
