/*
 * Renders scanned Wi-Fi networks as cards that show the name, the channel, a signal icon and a
 * circular signal gauge. The adapter works directly on the caller's ArrayList of WifiItem. Each
 * row's views are fetched by ID once per holder in onCreateViewHolder. onBindViewHolder fills them
 * from the item at that position and routes every row click to the activity through the
 * WifiItemClickListener interface.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import wifirowbinding.WifiListSingleRowBinding
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity

import listeners.WifiItemClickListener
import app.models.WifiItem
import androidx.viewbinding.ViewBindings

import java.text.NumberFormat
import java.util.ArrayList

class WifiListAdapter(
    val wifiList: ArrayList<WifiItem>, itemClick: AvailableWifiListActivity
) : RecyclerView.Adapter<WifiViewHolder>() {

    /**
     * Stored as the interface type, so binding relies only on onWifiItemClick and not on the rest
     * of the activity.
     */
    private val itemClickListener: WifiItemClickListener = itemClick

    override fun getItemCount(): Int {
        return wifiList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.wifi_list_single_row, parent, false)
        // Updated before each lookup, so the exception below names the first view that could not
        // be found; the nested checks stop at that view.
        var missingId = R.id.currentWifiCard
        val layout: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.currentWifiCard)
        if (layout != null) {
            missingId = R.id.logoCard
            val logoCard: MaterialCardView? = ViewBindings.findChildViewById(view, R.id.logoCard)
            if (logoCard != null) {
                missingId = R.id.signalProgressCircular
                val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, R.id.signalProgressCircular)
                if (progressBar != null) {
                    missingId = R.id.signalProgressTv
                    val progressText: TextView? = ViewBindings.findChildViewById(view, R.id.signalProgressTv)
                    if (progressText != null) {
                        missingId = R.id.wifiConnectedTextView
                        val connectedText: TextView? = ViewBindings.findChildViewById(view, R.id.wifiConnectedTextView)
                        if (connectedText != null) {
                            missingId = R.id.wifiCurrentNameTv
                            val nameText: TextView? = ViewBindings.findChildViewById(view, R.id.wifiCurrentNameTv)
                            if (nameText != null) {
                                missingId = R.id.wifiSignalTypeIcon
                                val signalIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.wifiSignalTypeIcon)
                                if (signalIcon != null) {
                                    // The root view must be a CardView; any other root type throws
                                    // ClassCastException here.
                                    return WifiViewHolder(
                                        WifiListSingleRowBinding(
                                            view as CardView, layout, logoCard, progressBar,
                                            progressText, connectedText, nameText, signalIcon
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
        with(holder) {
            with(wifiList[position]) {
                val context = itemView.context
                with(binding) {
                    (wifiCurrentNameTv as TextView).text = name
                    // Minus signs are removed from the signal level text, and the result is used
                    // as a percentage. For example, "-65" becomes "65", which is shown as "65%"
                    // and set as progress 65.
                    val signalStrength = signalLevel.replace("-", "")
                    (wifiConnectedTextView as TextView).text = "${context.getString(R.string.channel)}:${channel}"
                    (wifiSignalTypeIcon as ImageView).setImageResource(iconRes)
                    (signalProgressTv as TextView).text = signalStrength + "%"
                    (signalProgressCircular as ProgressBar).progress =
                        NumberFormat.getInstance().parse(signalStrength).toInt()
                    // The method reference passes only the clicked view to onWifiItemClick, not
                    // the position or the item.
                    itemView.setOnClickListener(itemClickListener::onWifiItemClick)
                }
            }
        }
    }
}
