/*
 * Reads each emitted Retrofit Response body as text. An unsuccessful or bodiless response
 * publishes an error with its HTTP code and message; otherwise index picks server-list or provider
 * parsing.
 */
package app.speedtest.scan

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import pk.dradenor.speedtest.models.STProvider
import pk.dradenor.speedtest.models.STServer
import retrofit2.Response
import state.ServerListState

/**
 * Parses one fetched source: index 1 is the server list, which becomes the server-list state;
 * 0 and 2 are configurations, whose client becomes the provider.
 */
class SourceCollector(private val viewModel: WifiSignalViewModel, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response<*>
        // string() consumes the body, so it can be read only once.
        val body = (response.body() as ResponseBody?)?.string()
        if (!response.isSuccessful || body == null) {
            viewModel.stateFlow.value = ServerListState.Error("Internet Error  ${response.code()} ${response.message()}")
            return
        }
        // Any index but 1 parses as a provider, and postValue lets this run off the main thread.
        when (index) {
            1 -> viewModel.stateFlow.value = ServerListState.Success(STServer.parseList(body))
            else -> viewModel.provider.postValue(STProvider.parse(body))
        }
    }
}
