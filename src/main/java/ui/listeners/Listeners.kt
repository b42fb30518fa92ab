/*
 * Interfaces whose members default to no-ops for menus and view owners, plus holders that pair a
 * global layout listener with the view tree observer it belongs to.
 */
package ui.listeners

import android.view.View

/** A menu. */
interface CloseableMenu {
    fun close(allMenus: Boolean) {}
}

/** A snapshot state. */
interface State

/** An owner of views and state; each implementer overrides the members of its role. */
interface ViewOwner {
    /** Dismisses [view]; true when it acted. */
    fun dismissDrawer(view: View): Boolean = false

    /**
     * Defaults to false, so a state counts as invalid unless the implementer overrides this.
     */
    fun isValid(state: State): Boolean = false

    fun onWrite(value: State, finished: Boolean) {}

    fun dispose() {}

    fun setDepth(depth: Int) {}
}

/** A popup that listens to global layout while shown. */
class LayoutObserverHost(@JvmField val globalLayoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener) {
    /**
     * Holds the observer the listener is used with; null means none is held.
     */
    @JvmField
    var viewTreeObserver: android.view.ViewTreeObserver? = null
}

/** A cascading popup that listens to global layout while shown. */
class LayoutObserverPanel(@JvmField val globalLayoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener) {
    @JvmField
    var viewTreeObserver: android.view.ViewTreeObserver? = null
}
