package com.google.android.material.datepicker

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/** View binding of layout wifi_list_single_row (one row of the nearby-networks list). */
class d_2(
    @JvmField val a: CardView,
    @JvmField val b: ConstraintLayout,
    @JvmField val c: MaterialCardView,
    @JvmField val d: ProgressBar,
    @JvmField val e: TextView,
    @JvmField val f: TextView,
    @JvmField val g: TextView,
    @JvmField val h: ImageView
)
