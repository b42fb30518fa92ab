package app.speedtest.scan

import pk.dradenor.speedtest.models.ServersResponse

class ServersCallbacks(
    private val viewModel: WifiSignalViewModel
) {

    fun postError(error: String){
        val msg = "Internet Error  $error"
        viewModel.stateFlow().value = ErrorEvent(msg)
    }

    fun postServers(response: ServersResponse){
        viewModel.providerSource.value = response.provider
        // A null server list still sets the provider but posts no ServersEvent.
        response.servers?.let {
            viewModel.stateFlow().value = ServersEvent(it)
        }
    }
}
