/*
 * Creates typefaces and caches them by resource key. The uid combines package, path, cookie, id
 * and style, so one font file in two styles gets two entries.
 */
package typeface

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.LruCache
import app.compat.TaggedWrapper

/** Reads weight and italic style of a font entry. */
interface StyleExtractor {
    fun getWeight(font: Any?): Int
    fun isItalic(font: Any?): Boolean
}

/** Creates typefaces and caches them by resource. */
object TypefaceCompat {
    @JvmField
    val impl = TaggedWrapper(13, 0)

    /**
     * Holds at most 16 typefaces and evicts the least recently used.
     */
    @JvmField
    val typefaceCache = LruCache<String, Typeface>(16)

    @JvmStatic
    fun createResourceUid(resources: Resources, id: Int, path: String?, cookie: Int, style: Int): String =
        resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style
}
