/*
 * Typed reads and writes over one private SharedPreferences file, opened through the application
 * context so every holder reaches the same file.
 */
package ads

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences: premium state, click counters, CTR caps and ad flags all live in this one
 * file, so a value written through any holder is read by every other. Setters take the value first,
 * except putBoolean.
 */
class AppPreferences(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Missing keys read as 0, 0L or false, so a counter that was never written starts at zero.
     */
    fun getInt(key: String): Int = sharedPreferences.getInt(key, 0)

    fun getLong(key: String): Long = sharedPreferences.getLong(key, 0L)

    fun getBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    /**
     * apply saves in the background, while later reads see the new value at once.
     */
    fun putInt(value: Int, key: String) = sharedPreferences.edit().putInt(key, value).apply()

    fun putLong(value: Long, key: String) = sharedPreferences.edit().putLong(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    companion object {
        const val PREFS_NAME = "wifi_analyzer_prefs"
    }
}
