/*
 * Requests the provider configuration, then the premium or public server list, from one service
 * instance. It reports either a parsed response or one error string.
 */
package app.upload

import app.speedtest.scan.ServersCallbacks
import pk.dradenor.speedtest.models.STProvider
import pk.dradenor.speedtest.models.STServer
import pk.dradenor.speedtest.models.ServersResponse
import speedtest.ServerRepository

/** Loads the configuration and the server list of the requested type and hands them to the callbacks. */
class ServersFetcher(private val params: ServerListRequest, private val callbacks: ServersCallbacks) {
    suspend fun run() {
        try {
            val service = ServerRepository().service
            // A null body leaves provider null, and that null is passed on in the response.
            val provider = service.getProvider().body()?.string()?.let { STProvider.parse(it) }
            val list = if (params.type == "premium") service.getServersPremium() else service.getServersPublic()
            val body = list.body()?.string()
            // A non-2xx status or a null body ends in postError with the code and message, for
            // example "404 Not Found".
            if (!list.isSuccessful || body == null) callbacks.postError("${list.code()} ${list.message()}")
            else callbacks.postServers(ServersResponse(provider, STServer.parseList(body)))
        } catch (e: Exception) {
            // Exceptions from the requests or from parsing also end here, as the exception's
            // toString.
            callbacks.postError(e.toString())
        }
    }
}
