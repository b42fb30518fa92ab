package base

import ads.ActivityAdapterHolder
import androidx.appcompat.app.AppCompatActivity

/** Base of the app's screens: an AppCompatActivity with the app's preferences. */
open class BaseActivity : AppCompatActivity() {
    private val prefsHolder by lazy { ActivityAdapterHolder(this) }

    fun billingPrefs(): ActivityAdapterHolder = prefsHolder
}
