/*
 * Models cascading menus. A menu performs item actions and by default succeeds only when the item
 * is enabled. The popup keeps a main-looper handler for delayed hover tasks and the list of menus
 * it shows, and the hover task acts on the hovered item.
 */
package menu

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import app.compat.TaggedWrapper

/** A menu. */
abstract class MenuBuilder(@JvmField val context: Context) : android.view.Menu {
    /** Runs [item]'s action; true when it was handled. */
    open fun performItemAction(item: MenuItem, flags: Int): Boolean = item.isEnabled
}

/** An item of a menu. */
abstract class MenuItemImpl : MenuItem

/** Told of item selection and mode changes of a menu. */
interface MenuBuilderCallback {
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
    fun onMenuModeChange(menu: MenuBuilder)
}

/** One menu shown by a cascading popup. */
class CascadingMenuInfo(@JvmField val menu: MenuBuilder)

/** A popup showing nested menus side by side. */
class CascadingMenuPopup {
    /**
     * Bound to the main looper, so delayed hover tasks run on the UI thread whichever thread
     * creates the popup.
     */
    @JvmField
    val hoverHandler = Handler(Looper.getMainLooper())

    @JvmField
    val showingMenus: MutableList<Any?> = ArrayList()
}

/** Delayed hover action: runs the hovered item, after which the next menu no longer waits. */
class MenuHoverRunnable(
    @JvmField val owner: TaggedWrapper,
    @JvmField val nextInfo: CascadingMenuInfo?,
    @JvmField val item: MenuItemImpl,
    @JvmField val menu: MenuBuilder,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        // Only enabled items with a submenu are acted on; for any other item the run does nothing.
        if (item.isEnabled && item.hasSubMenu()) {
            // The base performItemAction ignores flags and returns isEnabled, so here it returns
            // true.
            menu.performItemAction(item, 4)
        }
    }
}
