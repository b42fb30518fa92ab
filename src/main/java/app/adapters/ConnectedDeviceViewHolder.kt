/*
 * Row holder for connected devices; its item view is the binding's root.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import devicebinding.ItemConnectedDeviceBinding

class ConnectedDeviceViewHolder(val binding: ItemConnectedDeviceBinding) : RecyclerView.ViewHolder(binding.root)
