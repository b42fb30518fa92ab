/*
 * Links a fragment manager's menu preparation to a host that receives the menu untyped.
 */
package androidx.fragment.app

/** A fragment manager's menu provider. */
class FragmentMenuProvider(@JvmField val host: MenuHost) {
    /** Prepares the menus of the fragments it hosts. */
    interface MenuHost {
        fun prepareMenu(menu: Any?)
    }
}
