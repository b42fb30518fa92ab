/*
 * Repeatedly POSTs a zero-filled 153600-byte buffer over a fresh connection, counting each 200
 * response in the shared counter and updating the session speed from the running total. Any other
 * status sets the shared stop flag, which ends every worker and the runner's polling.
 */
package app.upload

import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.delay

class UploadWorker(private val url: URL, private val session: UploadSession) {

    suspend fun execute() {
        delay(100)

        val buffer = ByteArray(153600)
        var output: OutputStream? = null
        var connection: HttpURLConnection
        var elapsed = 0.0

        do {
            connection = url.openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.requestMethod = "POST"
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.connect()

            output = connection.outputStream
            output?.write(buffer, 0, 153600)
            output?.flush()

            // Reading the status waits for the server's answer, so a chunk counts only after it
            // has been accepted.
            val responseCode = connection.responseCode
            val now = System.currentTimeMillis()
            // elapsed is cleared each pass, so after a failed request the loop ends through the
            // stop flag, and otherwise once elapsed exceeds durationSeconds.
            elapsed = 0.0
            if (responseCode == 200) {
                // Each accepted chunk is counted as 150 kB; the workers share the counter, so each
                // adds under one lock.
                val sent = synchronized(UploadSession) { (UploadSession.bytesSent + 150).also { UploadSession.bytesSent = it } }
                elapsed = (now - session.startTime) / 1000.0
                if (sent >= 0) {
                    // With two chunks counted (sent 300) after 1.5 s, this gives 8 * 0.3 / 1.5 =
                    // 1.6.
                    session.speedMbps =
                        UploadSession.roundToTwoDecimals(8 * (sent / 1000.0) / elapsed)
                } else {
                    session.speedMbps = 0.0
                }
            } else {
                UploadSession.stopped = true
                session.listener?.postMessage(connection.responseMessage.toString())
            }
            // Each pass has its own connection, so each is closed before the next opens.
            output?.close()
            connection.disconnect()
        } while (!(elapsed > session.durationSeconds.toDouble() || UploadSession.stopped))
    }
}
