/*
 * Shared state for the signal meter, the speed test and the connected-devices screen. The meter
 * reads the connection into separate StateFlows, once per processWifiSignal call or every second
 * in signalJob, and updateSignal redraws the signal screen on each new reading. Speed-test flows,
 * mutex and live data come untyped from StateFlowFactory and are cast here, while loading and
 * uploading run in helper tasks on viewModelScope. release stops the meter and marks both released
 * and UploadSession as stopped; startDownloadTest clears released again.
 */
package app.speedtest.scan

import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upload.UploadSession
import app.wifi.tasks.WifiSignalUpdater
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import speedtest.ServerRepository
import speedtest.fetchPremiumServers
import speedtest.fetchProviderServers
import speedtest.fetchPublicServers
import speedtest.state.SpeedTestState
import state.ServerListState
import java.net.InetAddress
import kotlin.coroutines.CoroutineContext

/** The view model the signal meter, the speed test and the connected-devices screen share; the screens hand in wifiManager. */
@Suppress("UNCHECKED_CAST")
class WifiSignalViewModel : ViewModel() {

    var wifiManager: WifiManager? = null

    // Signal meter: the connected network, re-read every second.
    val signalStrength = MutableStateFlow(0)
    val ssid = MutableStateFlow("")
    val macAddress = MutableStateFlow("")
    val frequency = MutableStateFlow("")
    val signalText = MutableStateFlow("")
    private var signalJob: Job? = null

    // Speed test.
    val sources = ServerSources(ServerRepository())
    val progressFlow = StateFlowFactory.progressFlow() as MutableStateFlow<Int>
    val stateFlow = StateFlowFactory.serverListFlow() as MutableStateFlow<Any?>
    val mutex = StateFlowFactory.mutex() as Mutex
    val selectedServer = StateFlowFactory.selectedServer() as MutableLiveData<Any?>
    val provider = StateFlowFactory.providerInfo() as MutableLiveData<Any?>
    val speedFlow = StateFlowFactory.speedFlow() as MutableStateFlow<Double>
    val testState = StateFlowFactory.testStateFlow() as MutableStateFlow<SpeedTestState>
    var servers: MutableList<*> = mutableListOf<Any?>()
    var type: String? = "public"
    var duration = 10
    var threadMode = 0
    var uploadSession: UploadSession? = null
    @Volatile var released = false
    val dispatcher: CoroutineContext = Dispatchers.IO
    /**
     * Any coroutine started with this handler turns an uncaught failure into a server-list error
     * state.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, e -> stateFlow.value = ServerListState.Error("Internet Error  $e") }

    // Connected devices.
    val reachableHosts = MutableStateFlow<List<String>>(emptyList())

    /** Reads the connection once into the signal flows. */
    fun processWifiSignal() {
        // Until wifiManager is set, every reading returns here and the flows keep their defaults.
        val info = wifiManager?.connectionInfo ?: return
        signalStrength.value = info.rssi
        // SSIDs that decode as UTF-8 arrive in double quotes, which are stripped, so "Home"
        // becomes Home; a null SSID gives an empty string.
        ssid.value = info.ssid.orEmpty().removeSurrounding("\"")
        macAddress.value = info.macAddress.orEmpty()
        // Converts MHz to GHz with one decimal in the default locale: 2437 gives 2.4 and 5180
        // gives 5.2, written 2,4 where the comma is the decimal mark.
        frequency.value = "%.1f".format(info.frequency / 1000.0)
    }

    /** Re-reads the connection and its signal label every second until released. */
    fun startWifiSignalCalculation() {
        // Cancelling first keeps repeated calls from stacking loops.
        signalJob?.cancel()
        signalJob = viewModelScope.launch {
            while (isActive) {
                processWifiSignal()
                SignalStrengthUpdater(this@WifiSignalViewModel, wifiManager?.connectionInfo, 6).update()
                // delay also lets cancellation stop the loop between readings.
                delay(1000)
            }
        }
    }

    fun getMacAddress(context: Context): String {
        processWifiSignal()
        // With no wifiManager, this is the last stored value, which stays empty until a reading
        // succeeds.
        return macAddress.value
    }

    fun getFrequency(context: Context): String {
        processWifiSignal()
        return frequency.value
    }

    /** Shows every new signal reading on the signal screen's label, percentage and tube gauge. */
    fun updateSignal(context: Context) {
        viewModelScope.launch {
            // StateFlow skips equal values, so redraws follow only RSSI changes. context must be
            // the WifiSignalActivity, or the cast throws on the first value.
            signalStrength.collect { WifiSignalUpdater(context as WifiSignalActivity).update() }
        }
    }

    /** Times a reachability probe of the host in ms into progressFlow. */
    fun pingHost(host: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Timing starts before the name lookup, so the result includes it; a reply after
                // 23 ms in all stores 23.
                val start = System.currentTimeMillis()
                // A host unreachable within 1500 ms, or a failed lookup, leaves progressFlow as it
                // was.
                if (InetAddress.getByName(host).isReachable(1500)) {
                    progressFlow.value = (System.currentTimeMillis() - start).toInt()
                }
            } catch (e: Exception) {
            }
        }
    }

    fun startDownloadTest(baseUrl: String) {
        // Cleared before launching, so an earlier release no longer marks the new test as stopped.
        released = false
        viewModelScope.launch { ServerLoadingTask(this@WifiSignalViewModel, baseUrl).load() }
    }

    fun launchWithProgress(baseUrl: String) {
        viewModelScope.launch { SpeedTestUploader(this@WifiSignalViewModel, baseUrl).upload() }
    }

    fun release() {
        signalJob?.cancel()
        released = true
        // stopped is set on UploadSession itself, not on uploadSession, so it is one flag for all
        // sessions.
        UploadSession.stopped = true
    }

    /**
     * In signalPercent, -70 dBm gives (-70 + 100) times 2 = 60.
     */
    companion object {
        /** Signal quality in percent from RSSI in dBm: -100 dBm or less is 0 %, -50 dBm or more 100 %. */
        fun signalPercent(rssi: Int) = ((rssi + 100) * 2).coerceIn(0, 100)
    }
}

/** The three speed-test sources: the configuration, the public server list, the premium configuration. */
class ServerSources(repository: ServerRepository) {
    /**
     * flow is cold: nothing is fetched until the flow is collected, and each collection fetches
     * again.
     */
    val primary = flow { fetchProviderServers(repository, this) }
    val secondary = flow { fetchPublicServers(repository, this) }
    val tertiary = flow { fetchPremiumServers(repository, this) }
}
