/*
 * Builds one LanguageItem per entry of three parallel resource arrays (names, codes and flags) and
 * shows them in a RecyclerView. The stored code, or the device language when none is stored,
 * decides which item starts selected. onLanguageSelected moves the selection in memory and
 * refreshes the list. The two LanguageClickListener instances handle leaving and confirming.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.LanguageAdapter
import app.adapters.OnLanguageClickListener
import app.ui.binding.RecyclerLayoutBinding
import app.wifi.tasks.LanguageBindingProvider
import app.wifi.tasks.LanguageClickListener
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import models.LanguageItem
import java.util.Locale

/**
 * Lists the languages with the stored one marked; the tick stores the chosen one and reopens
 * MainActivity in it.
 */
class LanguageActivity : AppCompatActivity(), OnLanguageClickListener {
    val languages = ArrayList<LanguageItem>()
    val binding by lazy { LanguageBindingProvider(this, 0).invoke() as RecyclerLayoutBinding }
    val languageAdapter by lazy { LanguageBindingProvider(this, 1).invoke() as LanguageAdapter }
    var languageCode: String? = null
    var selectedLanguage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Reads the preferences file CalculatorPrefs, key Language, falling back to the default
        // locale's language code.
        languageCode = getSharedPreferences("CalculatorPrefs", MODE_PRIVATE)
            .getString("Language", Locale.getDefault().language)
        val names = resources.getStringArray(R.array.language_names)
        val codes = resources.getStringArray(R.array.language_codes)
        val flags = resources.obtainTypedArray(R.array.language_flags)
        // codes and flags are indexed by the names index, so all three arrays must line up in
        // length and order.
        for (i in names.indices) {
            // If no code matches, selectedLanguage stays empty and no item starts marked.
            if (codes[i] == languageCode) selectedLanguage = names[i]
            languages.add(LanguageItem(names[i], codes[i], flags.getResourceId(i, 0), if (codes[i] == languageCode) 1 else 0))
        }
        // The TypedArray is recycled once every resource id has been read.
        flags.recycle()
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = languageAdapter
        binding.backButtonLanguage.setOnClickListener(LanguageClickListener(this, 1))
        binding.selectLanguage.setOnClickListener(LanguageClickListener(this, 0))
    }

    override fun onLanguageSelected(name: String, code: String) {
        selectedLanguage = name
        languageCode = code
        // With unique codes, exactly one item ends with selected 1; notifyDataSetChanged then
        // redraws the whole list.
        for (item in languages) item.selected = if (item.code == code) 1 else 0
        languageAdapter.notifyDataSetChanged()
    }
}
