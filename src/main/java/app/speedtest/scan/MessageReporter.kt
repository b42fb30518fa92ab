/*
 * Wraps a message string in an ErrorState and writes it to the view model's testState.
 */
package app.speedtest.scan

import speedtest.state.ErrorState

class MessageReporter(
    val viewModel: WifiSignalViewModel
) {

    fun postMessage(msg: String){
        viewModel.testState.value = ErrorState(msg)
    }
}
