/*
 * Gives each thread its own instance of an object picked by kind: date formatters, a dispatcher
 * bound to the calling thread's looper, path helpers, scratch values, or UTF-8 coders. ThreadLocal
 * calls initialValue on a thread's first get, so an instance is never shared between threads.
 * Per-thread copies matter for SimpleDateFormat and the charset coders, which keep mutable state
 * while working.
 */
package app.format

import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.core.os.HandlerCompat
import dispatchers.MainDispatchers
import handlers.HandlerDispatcher
import platform.ChoreographerDispatcher
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.text.SimpleDateFormat
import java.util.Locale

class ThreadLocalFactory(@JvmField val kind: Int) : ThreadLocal<Any>() {

    /**
     * Kind 0 gives a date-only pattern, kind 1 a time-only pattern, and every other kind
     * (including 2) the combined one. Locale.US keeps the digits and separators fixed whatever the
     * device locale is.
     */
    fun createDateFormat(): SimpleDateFormat =
        when (kind) {
            0 -> SimpleDateFormat("yyyy:MM:dd", Locale.US)
            1 -> SimpleDateFormat("HH:mm:ss", Locale.US)
            else -> SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)
        }

    public override fun initialValue(): Any? {
        return when (kind) {
            0 -> createDateFormat()
            1 -> createDateFormat()
            2 -> createDateFormat()
            3 -> {
                // On the main thread this returns the shared main dispatcher. Other threads with a
                // looper get a new Handler-backed dispatcher, and threads with no looper get null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    MainDispatchers.main()
                } else {
                    if (Looper.myLooper() != null) {
                        HandlerDispatcher(Handler(Looper.myLooper()!!))
                    } else {
                        null
                    }
                }
            }
            4 -> {
                val choreographer = Choreographer.getInstance()
                // Unlike kind 3, a thread without a looper makes this throw instead of yielding
                // null.
                val looper = Looper.myLooper()
                    ?: throw IllegalStateException("no Looper on this thread")
                val handler = HandlerCompat.createAsync(looper)
                val dispatcher = ChoreographerDispatcher(choreographer, handler)
                dispatcher.plus(dispatcher.element)
            }
            5 -> PathMeasure()
            // Kinds 6 and 7 each hand every thread its own empty Path.
            6 -> {
                when (kind) {
                    6 -> Path()
                    else -> Path()
                }
            }
            7 -> {
                when (kind) {
                    6 -> Path()
                    else -> Path()
                }
            }
            // A reusable four-float scratch array per thread.
            8 -> FloatArray(4)
            9 -> false
            10 -> 0L
            11 -> {
                // REPORT makes malformed or unmappable bytes throw a CharacterCodingException
                // instead of being replaced silently.
                Charset.forName("UTF8")
                    .newDecoder().apply {
                        onMalformedInput(CodingErrorAction.REPORT)
                        onUnmappableCharacter(CodingErrorAction.REPORT)
                    }
            }
            else -> {
                // Kind 12 and any higher kind fall through to a strict encoder.
                Charset.forName("UTF8")
                    .newEncoder().apply {
                        onMalformedInput(CodingErrorAction.REPORT)
                        onUnmappableCharacter(CodingErrorAction.REPORT)
                    }
            }
        }
    }
}
