/*
 * Keeps the preferences handle for ad flags, writes flags and counters as longs, tests whether a
 * click window has expired, and shows short toasts.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import java.util.concurrent.TimeUnit

/**
 * Store of the remote ad flags (1 = placement on, 0 = off). MainApplication points [prefs] at the
 * app's preferences file, so flags, CTR caps and click counters share one file.
 */
object AdTracker {
    /**
     * While this is null, every write through putLong is skipped without error.
     */
    var prefs: SharedPreferences? = null

    /** A click cap resets once this long has passed since the last counted click. */
    val CLICK_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(24)

    fun save(adState: FirebaseRemoteConfigValue, key: String) = putLong(adState.asLong(), key)

    fun putLong(value: Long, key: String) {
        // apply writes to disk asynchronously, but readers of this SharedPreferences see the new
        // value at once.
        prefs?.edit()?.putLong(key, value)?.apply()
    }

    /** True when [time] (a click time in ms) lies a whole window or more in the past. */
    fun isTimeElapsed(time: Long): Boolean = System.currentTimeMillis() - time >= CLICK_WINDOW_MILLIS

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
