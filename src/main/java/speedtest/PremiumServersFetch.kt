package speedtest

import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends on the repository service's getServersPremium call and emits its result once to the
 * collector.
 */
suspend fun fetchPremiumServers(repository: ServerRepository, emit: FlowCollector<Any?>) {
    emit.emit(repository.service.getServersPremium())
}
