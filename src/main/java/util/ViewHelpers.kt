/*
 * Helpers that start an activity by class and switch a view between visible and gone.
 */
package util

import android.content.Context
import android.content.Intent
import android.view.View

/** The app's view and navigation helpers. */
object ViewHelpers {
    /** Opens [cls]. */
    fun openScreen(context: Context, cls: Class<*>) = context.startActivity(Intent(context, cls))

    /** Hides [view] (GONE). */
    fun hide(view: View) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        view.visibility = View.GONE
    }

    /** Shows [view] (VISIBLE). */
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
