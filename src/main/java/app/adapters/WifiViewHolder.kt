package app.adapters

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.d_2

/** Row holder of the nearby-networks list. */
class WifiViewHolder(val binding: d_2) : RecyclerView.ViewHolder(binding.a)
