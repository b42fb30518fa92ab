package speedtest

import ug.g_2

/**
 * Emits the public servers once; a failing service call propagates to the caller.
 */
suspend fun fetchPublicServers(repository: ServerRepository, emit: g_2<Any?>) {
    val publicServers = repository.service.getServersPublic()
    emit.j(publicServers)
}
