/*
 * Contracts for tracking hover over menu items, for calling a text view's own baseline and
 * line-height setters, and for views that follow touch exploration.
 */
package widget

import android.view.MenuItem
import android.view.accessibility.AccessibilityManager
import menu.MenuBuilder
import menu.MenuItemImpl

/** Told when the pointer enters or leaves a menu item. */
interface MenuItemHoverListener {
    fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl)
    /**
     * Exit receives a plain MenuItem, while enter receives the MenuItemImpl.
     */
    fun onItemHoverExit(menu: MenuBuilder, item: MenuItem)
}

/** Calls the text view's own setters. */
interface TextViewSuperCaller {
    fun setFirstBaselineToTopHeight(firstBaselineToTopHeight: Int)
    fun setLastBaselineToBottomHeight(lastBaselineToBottomHeight: Int)
    fun setLineHeight(unit: Int, lineHeight: Float)
}

/** A view that follows the touch exploration state. */
interface ExplorableView {
    val accessibilityState: Any?
    val accessibilityManager: AccessibilityManager?
    val isAttachedToWindow: Boolean
}
