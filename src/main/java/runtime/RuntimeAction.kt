/*
 * Integer-tagged lambdas that map a kind number to a layer refresh or to typeface loading and
 * caching. StateHolder is a plain mutable box.
 */
package runtime

import fonts.FontLoader
import fonts.TypefaceCache
import fonts.TypefaceRequest
import fonts.TypefaceResult
import platform.LayerHolder

// Compose-style runtime internals: the members the app's UI callbacks use.
class RuntimeAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    // 5: refresh the layer whose reads are observed.
    override fun invoke() {
        // Every kind other than 5 does nothing.
        if (kind == 5) (first as LayerHolder).updateLayer()
    }
}

class RuntimeFunction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    // 8: load the typeface for the request; 9: store a late (async) result in the cache.
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 8 ignores p1. Every other kind stores p1 under second, so second must be non-null
        // and p1 a TypefaceResult, or the call throws.
        8 -> (first as FontLoader).load(second as TypefaceRequest)
        else -> (first as TypefaceCache).entries.store(second!!, p1 as TypefaceResult)
    }
}

class StateHolder(private var value: Any?) {
    fun getValue(): Any? = value

    fun setValue(newValue: Any?) {
        value = newValue
    }
}

open class EffectScope
