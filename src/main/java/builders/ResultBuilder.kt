/*
 * A mutable three-slot holder tagged with an int kind.
 */
package builders

import android.content.ClipDescription
import android.net.Uri

/** Holds up to three values while a result is built. */
class ResultBuilder(@JvmField val kind: Int) {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Fills the slots in argument order, and the trailing Int is not read.
     */
    constructor(uri: Uri?, clip: ClipDescription?, extra: Uri?, kind: Int, unused: Int) : this(kind) {
        first = uri
        second = clip
        third = extra
    }
}
