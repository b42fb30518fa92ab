/*
 * Logs coroutine failures as errors and component messages as warnings, both under one tag.
 * initialized only records that initialize ran; report never checks it, so reporting works before
 * initialization.
 */
package app.format

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.HandlerCompat
import kotlin.coroutines.CoroutineContext

/** Logs failures the app and its libraries report. */
object CrashReporter {
    private const val TAG = "CrashReporter"

    /**
     * Volatile, so a value set on one thread is seen by the others.
     */
    @Volatile
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun initialize() {
        initialized = true
    }

    /** Logs a failure in [context]. */
    @JvmStatic
    fun report(context: CoroutineContext) {
        Log.e(TAG, "failure in $context")
    }

    /** Logs a warning from the component named [tag]. */
    @JvmStatic
    fun report(tag: String) {
        Log.w(TAG, tag)
    }

    /** An asynchronous handler on [looper]. */
    @JvmStatic
    fun forLooper(looper: Looper): Handler = HandlerCompat.createAsync(looper)
}
