/*
 * A span that draws its text with the arial_bold font resource loaded through
 * SubscriptionActivity, replacing the paint's typeface rather than asking for a synthetic bold
 * style.
 */
package app.wifi.tasks

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

/**
 * A null family leaves the superclass without a font family; updateDrawState sets the typeface
 * itself.
 */
class SubscriptionBoldSpan(private val activity: SubscriptionActivity) : TypefaceSpan(null as String?)
{
    override fun updateDrawState(ds: TextPaint)
    {
        // The bold comes from arial_bold itself.
        ds.typeface = Typeface.create(
            ResourcesCompat.getFont(
                activity,
                R.font.arial_bold
            ),
            Typeface.NORMAL
        )
    }
}
