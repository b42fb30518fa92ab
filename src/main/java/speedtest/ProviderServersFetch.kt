package speedtest

import ug.g_2

/**
 * Emits the providers once; a failing service call propagates to the caller.
 */
suspend fun fetchProviderServers(repository: ServerRepository, emit: g_2<Any?>) {
    val providers = repository.service.getProvider()
    emit.j(providers)
}
