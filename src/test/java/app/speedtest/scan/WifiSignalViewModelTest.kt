package app.speedtest.scan

import app.upload.UploadSession
import com.sun.net.httpserver.HttpServer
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
    private val base = "http://127.0.0.1:${servers.SpeedTestServer.start()}/"

    private fun viewModel(baseUrl: String): WifiSignalViewModel {
        System.setProperty("wifianalyzer.speedtestBaseUrl", baseUrl)
        return WifiSignalViewModel().apply { duration = 1 }
    }

    /** Runs the looper, noting each new test state, until [done] holds (at most 20 s). */
    private fun watch(viewModel: WifiSignalViewModel, states: MutableList<SpeedTestState>, done: (SpeedTestState) -> Boolean) {
        for (i in 0 until 4000) {
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS)
            val state = viewModel.testState.value
            if (states.lastOrNull() != state) states += state
            if (done(state)) return
            Thread.sleep(5)
        }
    }

    @Test
    fun downloadThenUploadGoThroughTestingAndFinishedWithSpeedsFromTheBytesMoved() {
        val viewModel = viewModel(base)
        val states = mutableListOf<SpeedTestState>()
        viewModel.startDownloadTest(base + "speedtest/")
        watch(viewModel, states) { it == FinishedState("download") }
        val download = viewModel.speedFlow.value
        viewModel.launchWithProgress(base + "speedtest/")
        watch(viewModel, states) { it == FinishedState("upload") }
        assertEquals(listOf(TestingState("download", true), FinishedState("download"),
            TestingState("upload", true), FinishedState("upload")), states)
        assertTrue(download > 0)
        assertTrue(viewModel.speedFlow.value > 0)
    }

    @Test
    fun aServerListErrorIsAnErrorStateAndSelectsNoServer() {
        val viewModel = viewModel(base + "missing/")
        runBlocking { SecondaryFlowObserver(viewModel).observe() }
        val state = viewModel.stateFlow.value
        assertTrue(state is ServerListState.Error && state.message.startsWith("Internet Error  404"))
        assertNull(viewModel.selectedServer.value)
    }

    @Test
    fun anUploadErrorReplyStopsTheUploadWithItsMessage() {
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        refusing.createContext("/") { ex -> ex.requestBody.readAllBytes(); ex.sendResponseHeaders(500, -1); ex.close() }
        refusing.start()
        try {
            val viewModel = viewModel(base)
            val states = mutableListOf<SpeedTestState>()
            viewModel.launchWithProgress("http://127.0.0.1:${refusing.address.port}/")
            watch(viewModel, states) { it is ErrorState }
            assertEquals(ErrorState("Internal Server Error"), states.last())
            assertTrue(UploadSession.stopped)
        } finally {
            refusing.stop(0)
        }
    }
}
