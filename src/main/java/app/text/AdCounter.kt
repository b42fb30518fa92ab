package app.text

import android.graphics.Typeface

/** Receives a loaded typeface. */
fun interface AdCounter {
    fun applyTypeface(typeface: Typeface)
}
