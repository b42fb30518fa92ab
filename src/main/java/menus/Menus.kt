package menus

import android.view.MenuItem
import ui.listeners.StateRecord

/** Told of item selection and opening of a menu. */
interface MenuCallback {
    fun onMenuItemSelected(menu: StateRecord, item: MenuItem): Boolean
    fun onMenuOpened(menu: StateRecord)
}

/** A submenu: its item and the menu it belongs to. */
class MenuItemImpl(@JvmField val item: MenuItem, private val parent: StateRecord) : StateRecord {
    fun rootMenu(): StateRecord = if (parent is MenuItemImpl) parent.rootMenu() else parent
}
