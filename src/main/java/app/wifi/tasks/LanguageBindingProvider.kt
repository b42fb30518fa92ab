/*
 * Builds, on each call, one of two objects for LanguageActivity, chosen by the index fixed at
 * construction: a view binding inflated from activity_language or an adapter over the activity's
 * languages. Every invoke creates a new object, so a caller wanting one instance must keep the
 * result; as a Function0 it fits anywhere a () -> Any is expected.
 */
package app.wifi.tasks

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.LanguageAdapter
import app.ui.binding.RecyclerLayoutBinding
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.LanguageActivity

/**
 * Index 0 builds the binding that holds activity_language's views; any other index builds a
 * LanguageAdapter.
 */
class LanguageBindingProvider(private val activity: LanguageActivity, private val index: Int) : Function0<Any>
{
    override fun invoke(): Any
    {
        return when (index) {
            0 -> {
                // Inflated with no parent and left unattached, so the caller decides where the
                // root view goes.
                val view = activity.layoutInflater.inflate(R.layout.activity_language, null, false)
                // id tracks the view being checked so the error names the first missing one; if
                // backButtonLanguage is found but recyclerviewLanguage is not, id holds
                // recyclerviewLanguage at the throw.
                var id = R.id.backButtonLanguage
                val backButtonLanguage = ViewBindings.findChildViewById<ImageView>(view, R.id.backButtonLanguage)
                if (backButtonLanguage != null) {
                    id = R.id.recyclerviewLanguage
                    val recyclerviewLanguage = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerviewLanguage)
                    if (recyclerviewLanguage != null) {
                        id = R.id.selectLanguage
                        val selectLanguage = ViewBindings.findChildViewById<ImageView>(view, R.id.selectLanguage)
                        if (selectLanguage != null) {
                            id = R.id.textView21
                            // textView21 must exist but is not passed to the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.textView21) != null) {
                                // The cast requires the layout's root to be a ConstraintLayout;
                                // any other root throws ClassCastException.
                                return RecyclerLayoutBinding(view as ConstraintLayout, backButtonLanguage, recyclerviewLanguage, selectLanguage)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // Reads activity.languages when invoke runs, not when the provider is built.
                LanguageAdapter(activity.languages, activity)
            }
        }
    }
}
