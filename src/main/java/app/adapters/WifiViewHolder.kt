package app.adapters

import androidx.recyclerview.widget.RecyclerView
import wifirowbinding.WifiListSingleRowBinding

/** Row holder of the nearby-networks list. */
class WifiViewHolder(val binding: WifiListSingleRowBinding) : RecyclerView.ViewHolder(binding.root)
