/*
 * Holders for a view and, from API 30 on, its platform WindowInsetsController. The controller
 * stays null until something assigns it.
 */
package viewcompat

import android.view.View
import android.view.WindowInsetsController

/** Window insets control for a view. */
open class InsetsCompat(@JvmField var view: View?)

/** Window insets control through the platform controller (API 30 on). */
class InsetsApi30(view: View?) : InsetsCompat(view) {
    @JvmField
    var controller: WindowInsetsController? = null
}

/** A registered menu provider. */
interface ListenerHolder
