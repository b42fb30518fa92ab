/*
 * Keeps remote-config fetch metadata in SharedPreferences and declares the parts of a realtime
 * config connection. ConfigMetadata writes backoff state while holding its lock object.
 * FetchHandler exposes that metadata beside its fetch call. RealtimeConnection subclasses supply
 * the stream listener, failure reporting and retry scheduling, and its companion closes
 * connections, classifies HTTP statuses and reads error bodies.
 */
package config

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

/** Stored fetch metadata: status, time and backoff. */
class ConfigMetadata(@JvmField val prefs: SharedPreferences) {
    @JvmField
    val lock = Any()

    /**
     * Both keys go into one editor while lock is held, so writers that take the same lock cannot
     * interleave their counts and end times; apply saves asynchronously.
     */
    fun setBackoff(failures: Int, endTime: Date) {
        synchronized(lock) {
            prefs.edit().putInt("num_failed_fetches", failures).putLong("backoff_end_time_in_millis", endTime.time).apply()
        }
    }

    companion object {
        /**
         * Minus one millisecond is earlier than any real clock reading, so a backoff ending here
         * has already passed.
         */
        @JvmField
        val NO_BACKOFF = Date(-1L)
    }
}

/** Fetches config values. */
interface FetchHandler {
    val metadata: ConfigMetadata
    fun fetchIfNeeded(minimumInterval: Long, task: Task<Any?>, headers: Map<String, String>): Task<Any?>
}

/** Listens to a realtime stream. */
interface StreamListener {
    fun listen()
}

/** The realtime config connection. */
abstract class RealtimeConnection(@JvmField val metadata: ConfigMetadata) {
    @JvmField
    var connectionRunning = false

    @JvmField
    var retriesRemaining = 8

    abstract fun openStreamListener(connection: HttpURLConnection): StreamListener
    abstract fun recordFailedConnection(time: Date)
    abstract fun reportError(error: Exception)
    abstract fun scheduleRetry()

    companion object {
        @JvmStatic
        fun closeStream(connection: HttpURLConnection?) {
            if (connection == null) return
            // A null connection is ignored; otherwise it disconnects first and then closes the
            // streams, and any IOException from them is swallowed, so closing never throws to the
            // caller.
            connection.disconnect()
            try {
                connection.inputStream.close()
                connection.errorStream?.close()
            } catch (e: java.io.IOException) {
            }
        }

        /** 408, 429, 502, 503 and 504 are worth another try. */
        @JvmStatic
        fun isRetryable(statusCode: Int): Boolean =
            statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504

        // Reads the whole body as UTF-8 text and closes the stream; a null stream gives the fixed
        // fallback message.
        @JvmStatic
        fun readErrorMessage(stream: InputStream?): String =
            stream?.bufferedReader()?.use { it.readText() } ?: "Unable to read error message."
    }
}
