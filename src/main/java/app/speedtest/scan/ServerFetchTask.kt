/*
 * Requests the server list for the view model's test type. The state is set to Loading first, then
 * ServersFetcher runs on an IO coroutine and reports through ServersCallbacks.
 */
package app.speedtest.scan

import app.upload.ServerListRequest
import app.upload.ServersFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.ServerListState

class ServerFetchTask(
    private val viewModel: WifiSignalViewModel
) {

    suspend fun fetch(){
        val type = viewModel.type
        val params = ServerListRequest().apply {
            this.type = type
        }
        val callbacks = ServersCallbacks(this.viewModel)
        viewModel.stateFlow.value = ServerListState.Loading
        // fetch returns without waiting, and this new scope has its own job, so cancelling the
        // caller does not stop the fetch.
        CoroutineScope(Dispatchers.IO).launch {
            ServersFetcher(params, callbacks).run()
        }
    }
}
