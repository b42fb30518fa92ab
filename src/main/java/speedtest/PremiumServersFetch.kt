package speedtest

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the premium servers once; a failing service call propagates to the caller.
 */
suspend fun fetchPremiumServers(repository: ServerRepository, emit: FlowCollector<Any?>) {
    val premiumServers = repository.service.getServersPremium()
    emit.emit(premiumServers)
}
