package app.qrscan

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActivityQrcodeBinding
import app.ui.binding.DialogButtonsBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import androidx.viewbinding.ViewBindings

/**
 * Builds one of three objects chosen by index: 0 gives the screen binding, 1 gives the dialog
 * binding, and any other value gives a Dialog. Callers must cast the returned Any to the type
 * their index produces.
 */
class QrScannerViewFactory(private val activity: QRCodeScannerActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Inflated with no parent and not attached, so the root's XML layout params are
                // not applied here. The binding only wraps this detached tree.
                val layoutInflate = activity.layoutInflater.inflate(R.layout.activity_qrcode, null, false)
                // Every lookup is required. A missing id aborts through missingId instead of
                // leaving a null field, and a view of another type fails the cast.
                val backButtonImageView = ViewBindings.findChildViewById<View>(layoutInflate, R.id.backButtonImageView) as ImageView?
                    ?: missingId(layoutInflate, R.id.backButtonImageView)
                val bannerAd = ViewBindings.findChildViewById<View>(layoutInflate, R.id.bannerAd) as LinearLayout?
                    ?: missingId(layoutInflate, R.id.bannerAd)
                val conn_disconn_tv = ViewBindings.findChildViewById<View>(layoutInflate, R.id.conn_disconn_tv) as TextView?
                    ?: missingId(layoutInflate, R.id.conn_disconn_tv)
                val connect_wifi_button = ViewBindings.findChildViewById<View>(layoutInflate, R.id.connectWifiButton) as LinearLayout?
                    ?: missingId(layoutInflate, R.id.connectWifiButton)
                val constraint_layout8 = ViewBindings.findChildViewById<View>(layoutInflate, R.id.constraintLayout8) as ConstraintLayout?
                    ?: missingId(layoutInflate, R.id.constraintLayout8)
                val copy_button = ViewBindings.findChildViewById<View>(layoutInflate, R.id.copyButton) as ConstraintLayout?
                    ?: missingId(layoutInflate, R.id.copyButton)
                val copy_password_button = ViewBindings.findChildViewById<View>(layoutInflate, R.id.copyPasswordButton) as LinearLayout?
                    ?: missingId(layoutInflate, R.id.copyPasswordButton)
                val copy_share_save_ll = ViewBindings.findChildViewById<View>(layoutInflate, R.id.copy_share_save_ll) as LinearLayout?
                    ?: missingId(layoutInflate, R.id.copy_share_save_ll)
                val imageView6 = ViewBindings.findChildViewById<View>(layoutInflate, R.id.imageView6) as ImageView?
                    ?: missingId(layoutInflate, R.id.imageView6)
                val imageView8 = ViewBindings.findChildViewById<View>(layoutInflate, R.id.imageView8) as ImageView?
                    ?: missingId(layoutInflate, R.id.imageView8)
                val imageView9 = ViewBindings.findChildViewById<View>(layoutInflate, R.id.imageView9) as ImageView?
                    ?: missingId(layoutInflate, R.id.imageView9)
                val save_button = ViewBindings.findChildViewById<View>(layoutInflate, R.id.saveButton) as ConstraintLayout?
                    ?: missingId(layoutInflate, R.id.saveButton)
                val share_button = ViewBindings.findChildViewById<View>(layoutInflate, R.id.shareButton) as ConstraintLayout?
                    ?: missingId(layoutInflate, R.id.shareButton)
                val shimmer_loading_layout = ViewBindings.findChildViewById<View>(layoutInflate, R.id.shimmerLoadingLayout) as ShimmerFrameLayout?
                    ?: missingId(layoutInflate, R.id.shimmerLoadingLayout)
                val textView10 = ViewBindings.findChildViewById<View>(layoutInflate, R.id.textView10) as TextView?
                    ?: missingId(layoutInflate, R.id.textView10)
                val textView4 = ViewBindings.findChildViewById<View>(layoutInflate, R.id.textView4) as TextView?
                    ?: missingId(layoutInflate, R.id.textView4)
                val textView9 = ViewBindings.findChildViewById<View>(layoutInflate, R.id.textView9) as TextView?
                    ?: missingId(layoutInflate, R.id.textView9)
                val toolbar = ViewBindings.findChildViewById<View>(layoutInflate, R.id.toolbar) as Toolbar?
                    ?: missingId(layoutInflate, R.id.toolbar)
                val wifi_name = ViewBindings.findChildViewById<View>(layoutInflate, R.id.wifiName) as TextView?
                    ?: missingId(layoutInflate, R.id.wifiName)
                val wifi_password = ViewBindings.findChildViewById<View>(layoutInflate, R.id.wifiPassword) as TextView?
                    ?: missingId(layoutInflate, R.id.wifiPassword)
                // The root cast assumes activity_qrcode's top element is a ConstraintLayout;
                // anything else throws ClassCastException.
                return ActivityQrcodeBinding(
                    layoutInflate as ConstraintLayout,
                    backButtonImageView,
                    bannerAd,
                    connect_wifi_button,
                    copy_button,
                    copy_password_button,
                    save_button,
                    share_button,
                    shimmer_loading_layout,
                    wifi_name,
                    wifi_password
                )
            }
            1 -> {
                val layoutInflate2 = LayoutInflater.from(activity).inflate(R.layout.connect_to_wifi_dialogue, null, false)
                val cancelButton = ViewBindings.findChildViewById<View>(layoutInflate2, R.id.cancelLl) as MaterialButton?
                    ?: missingId(layoutInflate2, R.id.cancelLl)
                val connect_desc = ViewBindings.findChildViewById<View>(layoutInflate2, R.id.connect_desc) as TextView?
                    ?: missingId(layoutInflate2, R.id.connect_desc)
                val textView4 = ViewBindings.findChildViewById<View>(layoutInflate2, R.id.textView4) as TextView?
                    ?: missingId(layoutInflate2, R.id.textView4)
                val yesButton = ViewBindings.findChildViewById<View>(layoutInflate2, R.id.yesLl) as MaterialButton?
                    ?: missingId(layoutInflate2, R.id.yesLl)
                // The same root-type rule applies here: connect_to_wifi_dialogue must have a
                // ConstraintLayout at the top.
                return DialogButtonsBinding(layoutInflate2 as ConstraintLayout, cancelButton, connect_desc, yesButton)
            }
            else -> {
                return Dialog(activity, R.style.CustomAlertDialog).apply {
                    val defaultValue: Int = QRCodeScannerActivity.DEFAULT_VALUE
                    // Reuses the binding held in connectDialogBinding instead of inflating. The value
                    // there must already be a DialogButtonsBinding; anything else, including null,
                    // throws.
                    setContentView((activity.connectDialogBinding.value as DialogButtonsBinding).root)
                    // A transparent window background leaves only the content layout's own
                    // background visible.
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    // Dialog width is 80% of the screen width, truncated: 1080 px gives 864 px.
                    val widthPx = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
                    window?.attributes = WindowManager.LayoutParams().apply {
                        // Copies the current window attributes first, so only width and height
                        // change and the rest stay as the theme set them.
                        copyFrom(window?.attributes)
                        width = widthPx
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }
                    // Lets the back key dismiss the dialog.
                    setCancelable(true)
                }
            }
        }
    }

    /**
     * Returns Nothing so it can sit on the right of ?: and keep each view non-null.
     * getResourceName itself throws Resources.NotFoundException for an unknown id.
     */
    private fun missingId(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
