/*
 * Starts an upload speed test after a two-second pause. It builds an UploadSession from the view
 * model's duration and thread mode, stores it on the view model so it can be reached later, clears
 * the class-wide stopped flag and runs UploadRunner on an IO coroutine guarded by
 * UploadExceptionHandler.
 */
package app.speedtest.scan

import app.upload.UploadExceptionHandler
import app.upload.UploadRunner
import app.upload.UploadSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeedTestUploader(
    private val viewModel: WifiSignalViewModel,
    private val baseUrl: String
) {

    suspend fun upload() {
        delay(2_000)
        val url = "${baseUrl}upload.php"
        val reporter = MessageReporter(this.viewModel)
        val duration = viewModel.duration
        // Mode 0 and any unknown mode give 10 threads, mode 1 gives 1 thread and mode 2 gives 4.
        val numThreads = when(viewModel.threadMode){
            0->10
            1->1
            2->4
            else->10
        }
        val session = UploadSession().apply {
            this.durationSeconds = duration
            this.listener = reporter
            this.url = url
            this.threadCount = numThreads
        }
        viewModel.uploadSession = session
        UploadSession.stopped = false
        val handler = UploadExceptionHandler(session)
        CoroutineScope(Dispatchers.IO + handler).launch {
            UploadRunner(session).execute()
        }
    }
}
