/*
 * Holds the settings and live results of an upload test; the counter and stop flag sit in the
 * companion, so every session and worker shares them.
 */
package app.upload

import app.speedtest.scan.MessageReporter
import java.math.BigDecimal
import java.math.RoundingMode

class UploadSession {

    companion object {
        var bytesSent = 0
        var stopped = false

        fun roundToTwoDecimals(value: Double): Double {
            // BigDecimal rejects NaN and infinity, which a zero elapsed time produces, so those
            // round to 0.0; 0.125 becomes 0.13.
            val number = try {
                BigDecimal(value)
            } catch (e: Exception) {
                return 0.0
            }
            return number.setScale(
                2,
                RoundingMode.HALF_UP
            ).toDouble()
        }
    }

    var url: String? = null
    var startTime = 0L
    var elapsedSeconds: Double = 0.0
    var speedMbps: Double = 0.0

    var threadCount = 0
    var durationSeconds = 0

    var listener: MessageReporter? = null
}
