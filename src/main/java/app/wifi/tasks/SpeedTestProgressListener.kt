/*
 * Collects flow values into SpeedTestActivity, with index choosing how each value is read. Index 0
 * expects a ServerListState and acts only on Success. Any other index expects a Number, which is
 * passed to updateProgress, where only index 1 writes the ping text.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.flow.FlowCollector
import pk.dradenor.speedtest.models.STProvider
import pk.dradenor.speedtest.models.STServer
import state.ServerListState

class SpeedTestProgressListener(
    val activity: SpeedTestActivity, val index: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
            when (index) {
                0 -> {
                    val state = value as ServerListState
                    when (state) {
                        is ServerListState.Loading -> Unit

                        is ServerListState.Error -> Unit

                        is ServerListState.Success -> {
                            val provider = activity.viewModel.provider.value as STProvider?
                            val topServers = state.data as MutableList<STServer>
                            // The list replaces viewModel.servers even when empty; the label and
                            // selectedServer change only when a first entry exists.
                            activity.viewModel.servers = topServers
                            if (topServers.isNotEmpty()) {
                                val server = topServers.first()
                                // Keeps the trimmed text before the first "(", so "Alpha (12 km)"
                                // shows as "Alpha".
                                activity.binding.serverTv.text =
                                    server.toString().substringBefore("(").trim()
                                activity.viewModel.selectedServer.value = server
                            }
                        }

                        else -> Unit
                    }
                }

                else -> updateProgress((value as Number).toInt())
            }
        }

    /**
     * Progress arrives already truncated to Int by emit, so 12.7 becomes 12.
     */
    suspend fun updateProgress(progress: Int) {
        when (index) {
            1 -> {
                activity.pingText = "$progress"
                activity.binding.pingTv.text = activity.pingText
            }
            else -> {
                progress.toString()
            }
        }
        return
    }

}
