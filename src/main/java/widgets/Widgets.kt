/*
 * Toolbar menu plumbing. A presenter node with an optional callback, and a toolbar that owns a
 * menu view with an optional overflow popup and a host of menu providers.
 */
package widgets

import menus.MenuCallback
import ui.listeners.CloseableMenu
import viewcompat.ListenerHolder
import java.util.concurrent.CopyOnWriteArrayList

/** Told when a menu closes or a submenu opens. */
interface MenuPresenterCallback {
    fun onMenuModeChange(menu: CloseableMenu, closeAll: Boolean)
    fun onSubMenuOpened(menu: CloseableMenu): Boolean
}

/** The presenter of an action menu. */
class ToolbarNode(@JvmField val menu: CloseableMenu?) {
    @JvmField
    var callback: MenuPresenterCallback? = null

    /**
     * Starts at 0.
     */
    @JvmField
    var openSubMenuId = 0
}

/** A toolbar with its [menuCallback], [menuView] and [menuHost]. */
class Toolbar(@JvmField val menuCallback: MenuCallback? = null) {

    /**
     * Created with the toolbar and never replaced.
     */
    @JvmField
    val menuView = MenuView()

    @JvmField
    val menuHost = MenuHost()

    /** The toolbar's menu view and its overflow popup. */
    class MenuView {
        @JvmField
        var overflowPopup: Popup? = null
    }

    /** A popup that may be showing. */
    interface Popup {
        fun isShowing(): Boolean
    }

    /** The menu providers of the toolbar. */
    class MenuHost {
        @JvmField
        val menuProviders = CopyOnWriteArrayList<ListenerHolder>()
    }
}
