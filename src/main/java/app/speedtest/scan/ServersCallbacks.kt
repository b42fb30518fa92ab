/*
 * Writes a server-list fetch outcome to the view model: errors become ServerListState.Error, and
 * responses post the provider and a Success.
 */
package app.speedtest.scan

import pk.dradenor.speedtest.models.ServersResponse
import state.ServerListState

class ServersCallbacks(
    private val viewModel: WifiSignalViewModel
) {

    fun postError(error: String){
        val msg = "Internet Error  $error"
        viewModel.stateFlow.value = ServerListState.Error(msg)
    }

    fun postServers(response: ServersResponse){
        viewModel.provider.postValue(response.provider)
        // A null servers list leaves the state unchanged, for example still Loading.
        response.servers?.let {
            viewModel.stateFlow.value = ServerListState.Success(it)
        }
    }
}
