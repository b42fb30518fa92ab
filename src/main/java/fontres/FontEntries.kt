package fontres

/** One font file of a font family resource. */
class FontFileEntry(@JvmField val fileName: String, @JvmField val weight: Int, @JvmField val italic: Boolean, @JvmField val resourceId: Int)

/** A font family resource made of font files. */
class FontFamilyFilesEntry(@JvmField val entries: Array<FontFileEntry>)
