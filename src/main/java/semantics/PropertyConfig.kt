package semantics

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
interface PropertyReceiver

class PropertyConfig : PropertyReceiver {
    @JvmField
    val props = HashMap<Any, Any?>()
}

object SemanticsKeys {
    @JvmField
    val valueKey: Any = "Value"
}

class IntProperty(@JvmField val value: Int)
