package androidx.fragment.app

/** A fragment manager's menu provider. */
class y0_2(@JvmField val a: MenuHost) {
    /** Prepares the menus of the fragments it hosts. */
    interface MenuHost {
        fun t(menu: Any?)
    }
}
