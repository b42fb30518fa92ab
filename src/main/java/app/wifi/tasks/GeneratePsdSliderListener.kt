package app.wifi.tasks

import com.google.android.material.slider.Slider
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import com.bumptech.glide.d_2
import formatters.SliderLabelFormatter

class GeneratePsdSliderListener(val activity: GeneratePsdActivity) {
    fun onSliderChanged(source: Any, value: Float) {
        // Throws ClassCastException unless the source is a Slider.
        val slider = source as Slider
        val numRequested = d_2.S(value)
        // The label and the length text use the same converted value, so they always agree.
        slider.setLabelFormatter(SliderLabelFormatter(numRequested))
        activity.getBinding().passwordLengthTv.setText(numRequested.toString())
    }
}
