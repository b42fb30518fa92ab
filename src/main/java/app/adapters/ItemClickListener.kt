/*
 * Handles a click on one language row. It reads the name and code stored at its position in the
 * adapter's list and passes them to the adapter's listener, which it casts to LanguageActivity.
 */
package app.adapters

import android.view.View

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.LanguageActivity

class ItemClickListener(
    private val adapter: LanguageAdapter, private val position: Int,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Both type values lead to the same call with the same arguments.
        when (type) {
            0 -> {
                val name = adapter.languages[position].name
                val code = adapter.languages[position].code
                (adapter.listener as LanguageActivity).onLanguageSelected(name, code)
            }
            else -> {
                (adapter.listener as LanguageActivity).onLanguageSelected(
                    adapter.languages[position].name,
                    adapter.languages[position].code
                )
            }
        }
    }
}
