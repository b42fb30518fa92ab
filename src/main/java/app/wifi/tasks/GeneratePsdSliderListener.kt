/*
 * Keeps the slider's label and passwordLengthTv showing the same whole number each time the slider
 * value changes.
 */
package app.wifi.tasks

import com.google.android.material.slider.Slider
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import kotlin.math.roundToInt
import formatters.SliderLabelFormatter

class GeneratePsdSliderListener(val activity: GeneratePsdActivity) {
    fun onSliderChanged(source: Any, value: Float) {
        val slider = source as Slider
        // roundToInt rounds halves up, so 7.5 shows as 8 and 7.4 as 7.
        val numRequested = value.roundToInt()
        slider.setLabelFormatter(SliderLabelFormatter(numRequested))
        activity.getBinding().passwordLengthTv.setText(numRequested.toString())
    }
}
