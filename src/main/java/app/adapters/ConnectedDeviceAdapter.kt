/*
 * Shows a list of address strings in a RecyclerView, one card per entry with a numbered counter.
 * New lists go through submitList into an AsyncListDiffer, which compares them with the shared
 * StringDiffCallback and updates this adapter. getItemCount and onBindViewHolder both read the
 * differ's current list, so the count and the bound rows come from the same list. Each row's views
 * are looked up by ID when a holder is created and wrapped in a binding object.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

import devicebinding.ItemConnectedDeviceBinding
import androidx.viewbinding.ViewBindings

class ConnectedDeviceAdapter : RecyclerView.Adapter<ConnectedDeviceViewHolder>() {

    companion object {
        val diffCallback = StringDiffCallback()
    }

    /**
     * Created on first use, because the differ needs this adapter as the target for its updates.
     */
    private val differ by lazy { AsyncListDiffer(this, diffCallback) }

    fun submitList(list: List<String>) = differ.submitList(list)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: ConnectedDeviceViewHolder, position: Int) {
        val item = differ.currentList[position]
        val binding = holder.binding
        binding.connectedDeviceIp.text = item
        // The counter is the position plus one, so the first row shows 1 and the third row shows
        // 3.
        binding.deviceCounter.text = (position + 1).toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectedDeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_connected_device, parent, false)
        // Holds the ID being looked up, so the exception below names the first view that is absent
        // from the layout.
        var missingId = R.id.connected_device_ip
        val ipView: TextView? = ViewBindings.findChildViewById(view, R.id.connected_device_ip)
        if (ipView != null) {
            missingId = R.id.device_counter
            val counterView: TextView? = ViewBindings.findChildViewById(view, R.id.device_counter)
            if (counterView != null) {
                missingId = R.id.img_connected_device
                val deviceImage: ImageView? = ViewBindings.findChildViewById(view, R.id.img_connected_device)
                if (deviceImage != null) {
                    val cardView = view as MaterialCardView
                    return ConnectedDeviceViewHolder(
                        ItemConnectedDeviceBinding(cardView, ipView, counterView, deviceImage)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
