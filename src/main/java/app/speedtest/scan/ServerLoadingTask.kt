/*
 * Runs a LoadingController for one endpoint on an IO coroutine, with LoadingCallback on the
 * request and a LoadingErrorHandler, built from the same loader, catching failures.
 */
package app.speedtest.scan

import app.upload.LoadingController
import app.upload.ServerLoadingRequest
import app.upload.LoadingErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServerLoadingTask(
    private val viewModel: WifiSignalViewModel,
    private val endpoint: String
) {

    suspend fun load(){
        val requestParams = ServerLoadingRequest(endpoint).apply {
            callback = LoadingCallback(viewModel)
        }
        val loader = LoadingController(requestParams)
        val exceptionHandler = LoadingErrorHandler(loader)
        // load returns right after launching, and cancelling the caller does not reach this
        // separate scope.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            loader.run()
        }
    }
}
