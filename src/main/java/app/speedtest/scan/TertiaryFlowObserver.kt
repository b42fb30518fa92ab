/*
 * Collects the view model's tertiary source with a SourceCollector tagged index 2, suspending
 * while collection runs.
 */
package app.speedtest.scan

class TertiaryFlowObserver(
    private val viewModel: WifiSignalViewModel
) {

    suspend fun observe(){
        viewModel.sources.tertiary.collect(SourceCollector(viewModel,2))
    }
}
