/*
 * Launches probes as children of the caller's scope on the IO dispatcher, so scan returns at once
 * while that scope waits for or cancels all 254, which share one hosts list.
 */
package app.speedtest.scan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubnetHostScanner(
    private val prefix: String,
    private val viewModel: WifiSignalViewModel,
    private val hosts: MutableList<String>
) {

    // probes every host address of the /24 subnet in parallel
    fun scan(scope: CoroutineScope){
        // Addresses .0 and .255 are not probed.
        for (i in 1..254) {
            val host = "$prefix.$i"
            scope.launch(Dispatchers.IO) {
                HostReachabilityCheck(host, viewModel, hosts).check()
            }
        }
    }
}
