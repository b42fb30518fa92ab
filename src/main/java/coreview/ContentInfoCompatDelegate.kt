/*
 * Gives uniform read access to a ContentInfo's clip, flags and source, and to the wrapped platform
 * object.
 */
package coreview

import android.content.ClipData
import android.view.ContentInfo

/** Reads a content info. */
interface ContentInfoCompatDelegate {
    fun getClip(): ClipData
    fun getFlags(): Int
    fun getSource(): Int
    fun getWrapped(): ContentInfo
}
