/*
 * Runs worker coroutines on the IO dispatcher alongside a reporting loop in the caller's context.
 * They all share one atomic byte counter and the start time, and the final speed is reported only
 * after both have stopped.
 */
package app.upload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong

/**
 * The download measurement: threadCount parallel readers fetch the server's random image files for
 * the test duration; the speed is the bytes read × 8 / elapsed time, in Mbit/s, reported every 100 ms.
 */
class LoadingController(val request: ServerLoadingRequest) {

    suspend fun run() {
        // Without a callback nothing is measured and no connection is opened.
        val callback = request.callback ?: return
        val viewModel = callback.viewModel
        // threadMode 1 uses one reader, 2 uses four, and any other value uses ten.
        val threads = when (viewModel.threadMode) { 1 -> 1; 2 -> 4; else -> 10 }
        val bytes = AtomicLong()
        val start = System.currentTimeMillis()
        fun elapsed() = (System.currentTimeMillis() - start) / 1000.0
        fun done() = elapsed() >= viewModel.duration || viewModel.released
        // For example, 25,000,000 bytes after 10 s gives 8 × 25 / 10 = 20.0 Mbit/s.
        fun speed() = UploadSession.roundToTwoDecimals(8 * (bytes.get() / 1_000_000.0) / elapsed())
        callback.onStart()
        // coroutineScope waits for every worker. An exception in one worker cancels the others and
        // leaves run before onFinish is called.
        coroutineScope {
            repeat(threads) {
                launch(Dispatchers.IO) {
                    val buffer = ByteArray(16 * 1024)
                    while (!done()) {
                        val connection = URL(request.endpoint + "random2000x2000.jpg").openConnection() as HttpURLConnection
                        if (connection.responseCode != 200) {
                            throw IOException("${connection.responseCode} ${connection.responseMessage}")
                        }
                        connection.inputStream.use { input ->
                            while (!done()) {
                                val n = input.read(buffer)
                                // End of stream closes this connection, and the outer loop opens a
                                // new one while time remains.
                                if (n < 0) break
                                bytes.addAndGet(n.toLong())
                            }
                        }
                        connection.disconnect()
                    }
                }
            }
            while (!done()) {
                // The wait comes before each report, so the first speed is computed after about
                // 100 ms rather than at zero elapsed time.
                delay(100)
                callback.onProgress(speed())
            }
        }
        callback.onFinish(speed())
    }
}
