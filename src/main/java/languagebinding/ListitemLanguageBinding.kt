package languagebinding

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/**
 * Views of R.layout.listitem_language; the root card is also the card.
 */
class ListitemLanguageBinding(
    val root: MaterialCardView,
    val flagImageView: ImageView,
    val langaugeNameTv: TextView,
    val card: MaterialCardView
)
