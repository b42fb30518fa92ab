/*
 * A semantics property map keyed by any object, with a shared "Value" key and an Int wrapper.
 */
package semantics

// Compose-style runtime internals: the members the app's UI callbacks use.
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
