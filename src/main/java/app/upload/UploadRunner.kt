/*
 * Drives one upload test: it resets the shared byte counter, starts threadCount UploadWorker
 * coroutines against the session URL, then polls every 100 ms. Each poll publishes the session
 * speed that the workers write, until the shared stop flag is set or the duration passes.
 */
package app.upload

import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import speedtest.state.FinishedState
import speedtest.state.TestingState

class UploadRunner(private val session: UploadSession) {

    suspend fun execute() {
        UploadSession.bytesSent = 0
        session.startTime = System.currentTimeMillis()

        session.listener?.let { it.viewModel.testState.value = TestingState("upload", true) }

        // With threadCount 0 the range 1..0 is empty, so no worker runs but the loop below still
        // polls until the duration ends.
        for (i in 1..session.threadCount) {
            val url = URL(session.url)
            CoroutineScope(Dispatchers.IO + UploadExceptionHandler(session)).launch {
                UploadWorker(url, session).execute()
            }
        }

        // Poll progress every 100 ms until stopped or the test duration is reached
        while (true) {
            delay(100)
            val now = System.currentTimeMillis()
            session.elapsedSeconds = (now - session.startTime) / 1000.0
            session.listener?.let { it.viewModel.speedFlow.value = session.speedMbps }
            if (UploadSession.stopped || session.elapsedSeconds >= session.durationSeconds) break
        }

        val end = System.currentTimeMillis()
        session.elapsedSeconds = (end - session.startTime) / 1000.0
        session.listener?.let {
            it.viewModel.testState.value = FinishedState("upload")
        }
    }
}
