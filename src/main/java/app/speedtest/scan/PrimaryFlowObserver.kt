/*
 * Collects the view model's primary source with a SourceCollector tagged index 0, suspending while
 * collection runs.
 */
package app.speedtest.scan

class PrimaryFlowObserver(
    private val viewModel: WifiSignalViewModel
) {

    suspend fun observe(){
        viewModel.sources.primary.collect(SourceCollector(viewModel,0))
    }
}
