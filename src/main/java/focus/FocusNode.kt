package focus

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
open class FocusNode(@JvmField val parent: FocusNode?) {
    @JvmField
    var focused = false
}
