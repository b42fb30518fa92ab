package app.speedtest.scan

import speedtest.state.ErrorState

class MessageReporter(
    private val viewModel: WifiSignalViewModel
) {

    fun postMessage(msg: String){
        // Each message replaces the previous ErrorState, so observers keep only the latest one.
        viewModel.errorFlow().value = ErrorState(msg)
    }
}
