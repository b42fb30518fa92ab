/*
 * Models typeface loading: a request, compared by value as a data class, maps to a result that a
 * HashMap-backed cache keeps by key. The base load ignores weight, synthesis and extra, builds
 * from the default typeface with only the style, and marks the result cacheable.
 */
package fonts

import android.graphics.Typeface

// Compose-style runtime internals: the members the app's UI callbacks use.
data class TypefaceRequest(val fontWeight: Int, val style: Int, val synthesis: Int, val extra: Any?)

interface TypefaceResult

class LoadedTypeface(@JvmField val value: Any, @JvmField val cacheable: Boolean) : TypefaceResult

class CacheEntries {
    private val map = HashMap<Any, TypefaceResult>()

    fun find(key: Any): Any? = map[key]

    fun evict(key: Any) {
        map.remove(key)
    }

    fun store(key: Any, value: TypefaceResult) {
        map[key] = value
    }
}

class TypefaceCache {
    /**
     * CacheEntries has no locking of its own, so shared use has to hold this lock.
     */
    @JvmField
    val lock = Any()

    @JvmField
    val entries = CacheEntries()
}

open class FontLoader {
    @JvmField
    val typefaceCache = TypefaceCache()

    open fun load(request: TypefaceRequest): TypefaceResult = LoadedTypeface(Typeface.create(Typeface.DEFAULT, request.style), true)
}
