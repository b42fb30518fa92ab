/*
 * Measures round-trip latency to the main activity's ping host, reporting 0 for any failure.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import java.net.InetAddress

class PingTimer(
    private val activity: MainActivity
) {

    /**
     * Returns the elapsed ms for the lookup and reachability check, or 0 if the host does not
     * answer within the timeout or either throws. It blocks, so call it off the main thread.
     */
    operator fun invoke(): Long {

        val uri = activity.PING_HOST
        val timeout = activity.TIMEOUT

        return try {

            val startTime = System.currentTimeMillis()

            // isReachable takes its timeout in milliseconds. A host that never answers makes the
            // call wait the full timeout and still yields 0.
            val reachable = InetAddress.getByName(uri).isReachable(timeout)

            // Calculate latency
            if (reachable) System.currentTimeMillis() - startTime else 0L

        } catch (e: Exception) {
            // Failures are only printed, so a DNS error and an unreachable host both give the same
            // 0 result.
            e.printStackTrace()
            0L
        }
    }
}
