package com.bumptech.glide

import android.content.Context
import android.content.Intent
import android.view.View

/** The app's view and navigation helpers (not part of Glide; the package is the app's own). */
@Suppress("ClassName")
object d_2 {
    /** Opens [cls]. */
    fun D(context: Context, cls: Class<*>) = context.startActivity(Intent(context, cls))

    /** Hides [view] (GONE). */
    fun E(view: View) {
        view.visibility = View.GONE
    }

    /** Shows [view] (VISIBLE). */
    fun T(view: View) {
        view.visibility = View.VISIBLE
    }
}
