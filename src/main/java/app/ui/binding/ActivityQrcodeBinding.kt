package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Views of R.layout.activity_qrcode, under the names QRCodeScannerActivity uses.
 */
class ActivityQrcodeBinding(
    val root: ConstraintLayout,
    val backButton: ImageView,
    val bannerAd: LinearLayout,
    val connectWifiButton: LinearLayout,
    val copyButton: ConstraintLayout,
    val copyPasswordButton: LinearLayout,
    val saveButton: ConstraintLayout,
    val shareButton: ConstraintLayout,
    val shimmerLoadingLayout: ShimmerFrameLayout,
    val ssidText: TextView,
    val passwordText: TextView
)
