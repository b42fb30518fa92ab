/*
 * Labels the slider with the length fixed at construction and ignores the thumb's current value.
 */
package formatters

import com.google.android.material.slider.LabelFormatter

/** Slider label showing the chosen password length. */
class SliderLabelFormatter(private val length: Int) : LabelFormatter {
    override fun getFormattedValue(value: Float): String = length.toString()
}
