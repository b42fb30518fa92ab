package app.upload

import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.delay

class UploadWorker(private val url: URL, private val session: UploadSession) {

    suspend fun execute() {
        delay(100)

        // 153600 is 150 × 1024 zero bytes, counted below as 150 units of bytesSent.
        val buffer = ByteArray(153600)
        var dos: OutputStream? = null
        var current: HttpURLConnection
        var elapsed = 0.0

        do {
            current = url.openConnection() as HttpURLConnection
            current.doOutput = true
            current.requestMethod = "POST"
            current.setRequestProperty("Connection", "Keep-Alive")
            current.connect()

            dos = current.outputStream
            dos?.write(buffer, 0, 153600)
            dos?.flush()

            // Reading the response code waits for the server, so each pass is one complete POST.
            val resp = current.responseCode
            val now = System.currentTimeMillis()
            // Stays 0 on a non-200 reply, so then only the stopped flag ends the loop.
            elapsed = 0.0
            if (resp == 200) {
                // Each accepted chunk is counted as 150 kB; the workers share the counter, so each
                // adds under one lock.
                val sent = synchronized(UploadSession) { (UploadSession.bytesSent + 150).also { UploadSession.bytesSent = it } }
                elapsed = (now - session.startTime) / 1000.0
                if (sent >= 0) {
                    // For example, 1500 units after 5 s gives 8 × 1.5 / 5 = 2.4 Mbps.
                    session.speedMbps =
                        UploadSession.roundToTwoDecimals(8 * (sent / 1000.0) / elapsed)
                } else {
                    session.speedMbps = 0.0
                }
            } else {
                // One failed request ends every worker and the runner's poll loop.
                UploadSession.stopped = true
                session.listener?.postMessage(current.responseMessage.toString())
            }
            // Each pass has its own connection, so each is closed before the next opens.
            dos?.close()
            current.disconnect()
        } while (!(elapsed > session.durationSeconds.toDouble() || UploadSession.stopped))
    }
}
