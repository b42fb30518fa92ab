/*
 * Runs WifiSignalViewModel speed tests and server-list loading against a local test server under
 * Robolectric. It records each test state the view model emits and polls the main looper until a
 * wanted state appears.
 */
package app.speedtest.scan

import app.upload.UploadSession
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import speedtest.state.ErrorState
import speedtest.state.FinishedState
import speedtest.state.SpeedTestState
import speedtest.state.TestingState
import state.ServerListState
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WifiSignalViewModelTest {
    /**
     * SpeedTestServer.start returns the local port that the URLs point at.
     */
    private val base = "http://127.0.0.1:${servers.SpeedTestServer.start()}/"

    private fun viewModel(baseUrl: String): WifiSignalViewModel {
        // The property is process-wide, so each test sets it before building its own view model.
        System.setProperty("wifianalyzer.speedtestBaseUrl", baseUrl)
        return WifiSignalViewModel().apply { duration = 1 }
    }

    /** Notes each new test state as it is set (on whichever thread sets it). */
    private fun record(viewModel: WifiSignalViewModel): MutableList<SpeedTestState> {
        val states = java.util.Collections.synchronizedList(mutableListOf<SpeedTestState>())
        // Unconfined starts the collector at once on this thread, so it subscribes before any work
        // begins, and drop(1) skips the value a StateFlow hands a new collector. The list is
        // synchronized because later values arrive on whichever thread sets them.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.testState.drop(1).collect { states += it } }
        return states
    }

    /** Runs the looper until [done] holds for the current test state (at most 20 s). */
    private fun watch(viewModel: WifiSignalViewModel, states: MutableList<SpeedTestState>, done: (SpeedTestState) -> Boolean) {
        // Runs 4000 rounds of 5 ms looper time plus a 5 ms sleep; on timeout it returns quietly
        // and the assertions that follow fail.
        for (i in 0 until 4000) {
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS)
            if (done(viewModel.testState.value)) return
            Thread.sleep(5)
        }
    }

    @Test
    fun downloadThenUploadGoThroughTestingAndFinishedWithSpeedsFromTheBytesMoved() {
        val viewModel = viewModel(base)
        val states = record(viewModel)
        viewModel.startDownloadTest(base + "speedtest/")
        watch(viewModel, states) { it == FinishedState("download") }
        // Read before the upload starts, so this holds the download result.
        val download = viewModel.speedFlow.value
        viewModel.launchWithProgress(base + "speedtest/")
        watch(viewModel, states) { it == FinishedState("upload") }
        // Comparing the exact list also proves that no other state was recorded in between.
        assertEquals(listOf(TestingState("download", true), FinishedState("download"),
            TestingState("upload", true), FinishedState("upload")), states)
        assertTrue(download > 0)
        assertTrue(viewModel.speedFlow.value > 0)
    }

    @Test
    fun aServerListErrorIsAnErrorStateAndSelectsNoServer() {
        // The test server does not serve this path, so the server list request gets a 404.
        val viewModel = viewModel(base + "missing/")
        runBlocking { SecondaryFlowObserver(viewModel).observe() }
        val state = viewModel.stateFlow.value
        assertTrue(state is ServerListState.Error && state.message.startsWith("Internet Error  404"))
        assertNull(viewModel.selectedServer.value)
    }

    @Test
    fun anUploadErrorReplyStopsTheUploadWithItsMessage() {
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Reads the whole upload body, then answers 500 with no body (-1 length) and closes.
        refusing.createContext("/") { ex -> ex.requestBody.readAllBytes(); ex.sendResponseHeaders(500, -1); ex.close() }
        refusing.start()
        try {
            val viewModel = viewModel(base)
            val states = record(viewModel)
            viewModel.launchWithProgress("http://127.0.0.1:${refusing.address.port}/")
            watch(viewModel, states) { it is ErrorState }
            assertTrue(ErrorState("Internal Server Error") in states)
            // The error reply must also leave UploadSession.stopped set.
            assertTrue(UploadSession.stopped)
        } finally {
            // Port 0 asked for any free port, and stopping with 0 delay releases it at once.
            refusing.stop(0)
        }
    }
}
