package speedtest

import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends on the repository service's getProvider call and emits its result once to the
 * collector.
 */
suspend fun fetchProviderServers(repository: ServerRepository, emit: FlowCollector<Any?>) {
    emit.emit(repository.service.getProvider())
}
