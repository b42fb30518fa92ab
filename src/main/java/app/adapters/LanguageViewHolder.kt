/*
 * Language row holder that keeps its row binding and the adapter it belongs to.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import languagebinding.ListitemLanguageBinding

class LanguageViewHolder(val adapter: LanguageAdapter, val binding: ListitemLanguageBinding) :
    RecyclerView.ViewHolder(binding.root)
