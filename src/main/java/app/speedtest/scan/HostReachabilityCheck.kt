package app.speedtest.scan

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import java.net.InetAddress

class HostReachabilityCheck(
    private val host: String,
    private val viewModel: WifiSignalViewModel,
    private val hosts: MutableList<String>
) {

    suspend fun check(){
        try {
            val address = InetAddress.getByName(host)
            // Waits at most 300 ms per host. Any lookup or probe exception leaves the host
            // unlisted.
            val reachable = address.isReachable(300)
            if (reachable){
                // the host list is shared by all probes of the scan
                viewModel.mutex.withLock {
                    hosts.add(host)
                    // A copy is published, so later adds under the lock never change a value
                    // already emitted.
                    viewModel.reachableHosts.value = hosts.toList()
                }
                delay(1_000)
            }
        } catch (e: CancellationException) {
            // A cancelled scan stops here instead of carrying on.
            throw e
        } catch (e: Exception) { }
    }
}
