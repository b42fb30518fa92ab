package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import java.net.InetAddress

class PingCoroutine(
    private val activity: MainActivity
) {

    /**
     * Returns the elapsed ms for the lookup and reachability check, or 0 if either throws. It
     * blocks, so call it off the main thread.
     */
    operator fun invoke(): Long {

        val uri = activity.PING_HOST
        val timeout = activity.TIMEOUT

        return try {

            val startTime = System.currentTimeMillis()

            InetAddress.getByName(uri).isReachable(timeout)

            // Calculate latency
            System.currentTimeMillis() - startTime

        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
}
