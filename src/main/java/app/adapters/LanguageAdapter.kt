/*
 * Lists LanguageItem entries, each with a flag and a name, and outlines the selected one with a
 * different stroke color. The adapter keeps the caller's ArrayList and listener. Row clicks go
 * through ItemClickListener, which reads the list back from this adapter and hands the choice to
 * the listener. A selected value of 1 marks the chosen language, and the same value also serves as
 * the view type.
 */
package app.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

import androidx.core.content.ContextCompat
import languagebinding.ListitemLanguageBinding
import models.LanguageItem
import androidx.viewbinding.ViewBindings

import java.util.ArrayList

class LanguageAdapter(val languages: ArrayList<LanguageItem>, val listener: OnLanguageClickListener) :
    RecyclerView.Adapter<LanguageViewHolder>() {
    // The chosen code is also kept under "langName" in the list's own preference file.
    val prefs: SharedPreferences by lazy { (listener as Context).getSharedPreferences("language", Context.MODE_PRIVATE) }

    override fun getItemCount(): Int {
        return languages.size
    }


    /**
     * Returns the item's selected flag, so selected and unselected rows get separate view types,
     * while onCreateViewHolder inflates the same layout for both.
     */
    override fun getItemViewType(position: Int): Int {
        return languages[position].selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_language, parent, false)
        var missingId = R.id.flagImageView
        val flagView: ImageView? = ViewBindings.findChildViewById(view, R.id.flagImageView)
        if (flagView != null) {
            missingId = R.id.langaugeNameTv
            val nameView: TextView? = ViewBindings.findChildViewById(view, R.id.langaugeNameTv)
            if (nameView != null) {
                // The root card is passed twice: once as the binding root and once as the card
                // whose stroke and click listener are set in onBindViewHolder.
                val cardView = view as MaterialCardView
                return LanguageViewHolder(this, ListitemLanguageBinding(cardView, flagView, nameView, cardView))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        with(holder) {
            with(binding) {
                card.setOnClickListener(ItemClickListener(adapter, position, 0))
                flagImageView.setImageResource(adapter.languages[position].flagRes)
                langaugeNameTv.text = adapter.languages[position].name
                // Any value other than 1 gets the color646464 stroke, including values other than
                // 0.
                if (adapter.languages[position].selected == 1) {
                    card.strokeColor = ContextCompat.getColor(itemView.context, R.color.appBlue)
                } else {
                    card.strokeColor = ContextCompat.getColor(itemView.context, R.color.color646464)
                }
                card.setOnClickListener(ItemClickListener(adapter, position, 1))
            }
        }
    }
}
