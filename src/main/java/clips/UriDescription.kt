package clips

import android.content.ClipDescription
import android.net.Uri

/** A content uri with its description and link. */
class UriDescription(@JvmField val uri: Uri?, @JvmField val description: ClipDescription?, @JvmField val linkUri: Uri?)
