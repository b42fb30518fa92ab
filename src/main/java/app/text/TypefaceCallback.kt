/*
 * Lambda-friendly callback that receives a loaded Typeface.
 */
package app.text

import android.graphics.Typeface

/** Receives a loaded typeface. */
fun interface TypefaceCallback {
    fun applyTypeface(typeface: Typeface)
}
