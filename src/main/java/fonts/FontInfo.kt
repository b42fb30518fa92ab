package fonts

import android.net.Uri

/** A font offered by a font provider. */
class FontInfo(@JvmField val uri: Uri, @JvmField val weight: Int, @JvmField val italic: Boolean)
