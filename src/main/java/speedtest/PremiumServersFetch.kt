package speedtest

import ug.g_2

/**
 * Emits the premium servers once; a failing service call propagates to the caller.
 */
suspend fun fetchPremiumServers(repository: ServerRepository, emit: g_2<Any?>) {
    val premiumServers = repository.service.getServersPremium()
    emit.j(premiumServers)
}
