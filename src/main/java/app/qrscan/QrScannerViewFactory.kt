/*
 * Builds one of three UI objects for the QR scanner activity, chosen by the constructor index and
 * returned as Any from invoke. Index 0 inflates the activity layout into ActivityQrcodeBinding,
 * and index 1 inflates the connect dialog layout into DialogButtonsBinding. Any other index wraps
 * a Dialog around the binding already stored in the activity's connectDialogBinding, so the index
 * 1 result must be stored there first. Every view lookup goes through missingId when its ID is
 * absent, so a layout lacking a view fails when the binding is built rather than later.
 */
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

class QrScannerViewFactory(private val activity: QRCodeScannerActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // No parent is given, so the inflated tree comes back detached, and whoever
                // receives the binding must set its root as content.
                val root = activity.layoutInflater.inflate(R.layout.activity_qrcode, null, false)
                // Each lookup is a nullable cast followed by an elvis call to missingId. An absent
                // ID throws NullPointerException, while a view of another type makes the cast
                // throw ClassCastException.
                val backButtonImageView = ViewBindings.findChildViewById<View>(root, R.id.backButtonImageView) as ImageView?
                    ?: missingId(root, R.id.backButtonImageView)
                val bannerAd = ViewBindings.findChildViewById<View>(root, R.id.bannerAd) as LinearLayout?
                    ?: missingId(root, R.id.bannerAd)
                val connDisconnTv = ViewBindings.findChildViewById<View>(root, R.id.conn_disconn_tv) as TextView?
                    ?: missingId(root, R.id.conn_disconn_tv)
                val connectWifiButton = ViewBindings.findChildViewById<View>(root, R.id.connectWifiButton) as LinearLayout?
                    ?: missingId(root, R.id.connectWifiButton)
                val constraintLayout8 = ViewBindings.findChildViewById<View>(root, R.id.constraintLayout8) as ConstraintLayout?
                    ?: missingId(root, R.id.constraintLayout8)
                val copyButton = ViewBindings.findChildViewById<View>(root, R.id.copyButton) as ConstraintLayout?
                    ?: missingId(root, R.id.copyButton)
                val copyPasswordButton = ViewBindings.findChildViewById<View>(root, R.id.copyPasswordButton) as LinearLayout?
                    ?: missingId(root, R.id.copyPasswordButton)
                val copyShareSaveLl = ViewBindings.findChildViewById<View>(root, R.id.copy_share_save_ll) as LinearLayout?
                    ?: missingId(root, R.id.copy_share_save_ll)
                val imageView6 = ViewBindings.findChildViewById<View>(root, R.id.imageView6) as ImageView?
                    ?: missingId(root, R.id.imageView6)
                val imageView8 = ViewBindings.findChildViewById<View>(root, R.id.imageView8) as ImageView?
                    ?: missingId(root, R.id.imageView8)
                val imageView9 = ViewBindings.findChildViewById<View>(root, R.id.imageView9) as ImageView?
                    ?: missingId(root, R.id.imageView9)
                val saveButton = ViewBindings.findChildViewById<View>(root, R.id.saveButton) as ConstraintLayout?
                    ?: missingId(root, R.id.saveButton)
                val shareButton = ViewBindings.findChildViewById<View>(root, R.id.shareButton) as ConstraintLayout?
                    ?: missingId(root, R.id.shareButton)
                val shimmerLoadingLayout = ViewBindings.findChildViewById<View>(root, R.id.shimmerLoadingLayout) as ShimmerFrameLayout?
                    ?: missingId(root, R.id.shimmerLoadingLayout)
                val textView10 = ViewBindings.findChildViewById<View>(root, R.id.textView10) as TextView?
                    ?: missingId(root, R.id.textView10)
                val textView4 = ViewBindings.findChildViewById<View>(root, R.id.textView4) as TextView?
                    ?: missingId(root, R.id.textView4)
                val textView9 = ViewBindings.findChildViewById<View>(root, R.id.textView9) as TextView?
                    ?: missingId(root, R.id.textView9)
                val toolbar = ViewBindings.findChildViewById<View>(root, R.id.toolbar) as Toolbar?
                    ?: missingId(root, R.id.toolbar)
                val wifiName = ViewBindings.findChildViewById<View>(root, R.id.wifiName) as TextView?
                    ?: missingId(root, R.id.wifiName)
                val wifiPassword = ViewBindings.findChildViewById<View>(root, R.id.wifiPassword) as TextView?
                    ?: missingId(root, R.id.wifiPassword)
                // Only ten of the twenty looked-up views are passed on with the root. The others,
                // such as toolbar or imageView6, must still exist because their lookups throw when
                // absent. The root itself must be a ConstraintLayout, or this cast throws.
                return ActivityQrcodeBinding(
                    root as ConstraintLayout,
                    backButtonImageView,
                    bannerAd,
                    connectWifiButton,
                    copyButton,
                    copyPasswordButton,
                    saveButton,
                    shareButton,
                    shimmerLoadingLayout,
                    wifiName,
                    wifiPassword
                )
            }
            1 -> {
                val root = LayoutInflater.from(activity).inflate(R.layout.connect_to_wifi_dialogue, null, false)
                // In this layout, cancelLl and yesLl must be MaterialButton views, and textView4
                // is only checked for presence.
                val cancelButton = ViewBindings.findChildViewById<View>(root, R.id.cancelLl) as MaterialButton?
                    ?: missingId(root, R.id.cancelLl)
                val connectDesc = ViewBindings.findChildViewById<View>(root, R.id.connect_desc) as TextView?
                    ?: missingId(root, R.id.connect_desc)
                val textView4 = ViewBindings.findChildViewById<View>(root, R.id.textView4) as TextView?
                    ?: missingId(root, R.id.textView4)
                val yesButton = ViewBindings.findChildViewById<View>(root, R.id.yesLl) as MaterialButton?
                    ?: missingId(root, R.id.yesLl)
                return DialogButtonsBinding(root as ConstraintLayout, cancelButton, connectDesc, yesButton)
            }
            else -> {
                // The dialog uses the CustomAlertDialog style.
                return Dialog(activity, R.style.CustomAlertDialog).apply {
                    // Reuses the binding held in connectDialogBinding instead of inflating. The value
                    // there must already be a DialogButtonsBinding; anything else, including null,
                    // throws.
                    setContentView((activity.connectDialogBinding.value as DialogButtonsBinding).root)
                    // A transparent window background leaves only the content view's own drawing
                    // visible.
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    // The width is 80 percent of the screen, truncated by toInt. For example, 1080
                    // pixels gives 864.
                    val widthPx = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
                    window?.attributes = WindowManager.LayoutParams().apply {
                        // copyFrom starts from the window's current attributes, so only the width
                        // and height change.
                        copyFrom(window?.attributes)
                        width = widthPx
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }
                    // A cancelable dialog can be dismissed with the back key.
                    setCancelable(true)
                }
            }
        }
    }

    /**
     * Turns a failed lookup into an exception that names the resource in the package:type/entry
     * form from getResourceName. The Nothing return type lets it stand on the right of the elvis
     * operators.
     */
    private fun missingId(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
