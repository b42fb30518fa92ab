package wifirowbinding

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/** View binding of layout wifi_list_single_row (one row of the nearby-networks list). */
class WifiListSingleRowBinding(
    @JvmField val root: CardView,
    @JvmField val currentWifiCard: ConstraintLayout,
    @JvmField val logoCard: MaterialCardView,
    @JvmField val signalProgressCircular: ProgressBar,
    @JvmField val signalProgressTv: TextView,
    @JvmField val wifiConnectedTextView: TextView,
    @JvmField val wifiCurrentNameTv: TextView,
    @JvmField val wifiSignalTypeIcon: ImageView
)
