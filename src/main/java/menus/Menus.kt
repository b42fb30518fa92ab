/*
 * Declares menu callbacks and submenus that keep a link to their parent menu.
 */
package menus

import android.view.MenuItem
import ui.listeners.CloseableMenu

/** Told of item selection and opening of a menu. */
interface MenuCallback {
    fun onMenuItemSelected(menu: CloseableMenu, item: MenuItem): Boolean
    fun onMenuOpened(menu: CloseableMenu)
}

/** A submenu: its item and the menu it belongs to. */
class SubMenuBuilder(@JvmField val item: MenuItem, private val parent: CloseableMenu) : CloseableMenu {
    /**
     * Follows parent links through nested submenus: for submenu A inside submenu B inside menu M,
     * both A and B return M.
     */
    fun rootMenu(): CloseableMenu = if (parent is SubMenuBuilder) parent.rootMenu() else parent
}
