/*
 * Exposes three settings from the "settings" preferences DataStore as read-only Flows of
 * connections, timeout and server type. Each flow re-emits whenever the store changes and emits
 * null while its key is unset; nothing here writes to the store.
 */
package app.billing

import android.app.Application
import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.map

class SettingsRepository(context: Application) {

    companion object {
        /**
         * The delegate sits in the companion so that every repository shares one DataStore per
         * process for this file name.
         */
        private val Context.settingsStore by preferencesDataStore(name = "settings")
        private val connectionsKey: Preferences.Key<String> = stringPreferencesKey("connections")
        /**
         * This key is int-typed, so timeoutPref emits Int? while the other two emit String?.
         */
        private val timeoutKey = intPreferencesKey("timeout")
        private val serverTypeKey = stringPreferencesKey("servertype")
    }

    val connectionsPref = context.settingsStore.data.map { it[connectionsKey] }
    val timeoutPref = context.settingsStore.data.map { it[timeoutKey] }
    val serverTypePref = context.settingsStore.data.map { it[serverTypeKey] }
}
