/*
 * Reads the weight and italic flag from fonts that must be FontFileEntry objects, and any other
 * object fails the cast; owner and kind are only stored.
 */
package extractors

import app.compat.TaggedWrapper
import fontres.FontFileEntry
import typeface.StyleExtractor

/** Style of a font file entry. */
class FontFileStyleExtractor(@JvmField val owner: TaggedWrapper, @JvmField val kind: Int) : StyleExtractor {
    override fun getWeight(font: Any?): Int = (font as FontFileEntry).weight
    override fun isItalic(font: Any?): Boolean = (font as FontFileEntry).italic
}
