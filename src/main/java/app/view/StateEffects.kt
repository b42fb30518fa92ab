/*
 * Puts a fragment view into a final state by detaching it, attaching it to the container, or
 * setting its visibility.
 */
package app.view

import android.view.View
import android.view.ViewGroup

/** Final states of a fragment view: 0 removed, 1 visible, 2 gone, 3 invisible. */
object StateEffects {
    @JvmStatic
    fun applyState(state: Int, view: View, container: ViewGroup) {
        when (state) {
            0 -> (view.parent as? ViewGroup)?.removeView(view)
            1 -> {
                // Adding a view that already has a parent would throw, so only a detached view is
                // added.
                if (view.parent == null) container.addView(view)
                view.visibility = View.VISIBLE
            }
            2 -> view.visibility = View.GONE
            else -> view.visibility = View.INVISIBLE
        }
    }
}
