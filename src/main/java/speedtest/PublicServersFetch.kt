package speedtest

import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends on the repository service's getServersPublic call and emits its result once to the
 * collector.
 */
suspend fun fetchPublicServers(repository: ServerRepository, emit: FlowCollector<Any?>) {
    emit.emit(repository.service.getServersPublic())
}
