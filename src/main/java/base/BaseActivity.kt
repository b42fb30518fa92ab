/*
 * Gives every screen one AppPreferences instance, created lazily.
 */
package base

import ads.AppPreferences
import androidx.appcompat.app.AppCompatActivity

/** Base of the app's screens: an AppCompatActivity with the app's preferences. */
open class BaseActivity : AppCompatActivity() {
    /**
     * Built on first access and then reused for the activity's lifetime.
     */
    private val prefsHolder by lazy { AppPreferences(this) }

    fun billingPrefs(): AppPreferences = prefsHolder
}
