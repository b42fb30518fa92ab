package appstate

import ads.ActivityAdapterHolder
import android.content.Context

// Whether the next resume may show an app-open ad; cleared before the app sends the user to system settings.
object AppStateStore {
    private const val KEY = "app_open_on_resume_enabled"

    fun setEnabled(context: Context, enabled: Boolean) = ActivityAdapterHolder(context).putBoolean(KEY, enabled)

    fun isEnabled(context: Context): Boolean = ActivityAdapterHolder(context).sharedPreferences.getBoolean(KEY, true)
}
