/*
 * Keeps one boolean flag in the app's preferences, opening a fresh AppPreferences on every call.
 */
package appstate

import ads.AppPreferences
import android.content.Context

// Whether the next resume may show an app-open ad; cleared before the app sends the user to system settings.
object AppStateStore {
    private const val KEY = "app_open_on_resume_enabled"

    fun setEnabled(context: Context, enabled: Boolean) = AppPreferences(context).putBoolean(KEY, enabled)

    /**
     * The default is true, so the flag counts as enabled until it is first set.
     */
    fun isEnabled(context: Context): Boolean = AppPreferences(context).sharedPreferences.getBoolean(KEY, true)
}
