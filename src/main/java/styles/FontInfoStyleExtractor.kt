/*
 * Reads weight and italic flag from FontInfo entries. Any other type throws ClassCastException.
 * owner and kind are not used.
 */
package styles

import app.compat.TaggedWrapper
import fonts.FontInfo
import typeface.StyleExtractor

/** Style of a provider font. */
class FontInfoStyleExtractor(@JvmField val owner: TaggedWrapper, @JvmField val kind: Int) : StyleExtractor {
    override fun getWeight(font: Any?): Int = (font as FontInfo).weight
    override fun isItalic(font: Any?): Boolean = (font as FontInfo).italic
}
