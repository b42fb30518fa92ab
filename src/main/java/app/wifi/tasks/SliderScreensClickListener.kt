/*
 * Steps through up to three intro panels on SliderScreens by changing their visibility, chosen by
 * callIndex: 0 shows the second, 1 shows the third, and 2 or any other index opens MainActivity
 * and finishes this activity.
 */
package app.wifi.tasks

import android.view.View
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SliderScreens

class SliderScreensClickListener(
    val screens: SliderScreens,
    val callIndex: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (callIndex) {
            0 -> {
                screens.binding.constrientFirstScreenId.setVisibility(View.INVISIBLE)
                screens.binding.constrientSecondScreenId.setVisibility(View.VISIBLE)
            }

            1 -> {
                screens.binding.constrientSecondScreenId.setVisibility(View.INVISIBLE)
                // The first panel is hidden here too, so index 1 leaves only the third visible
                // even if the first was still showing.
                screens.binding.constrientFirstScreenId.setVisibility(View.INVISIBLE)
                screens.binding.constrientThirdScreenId.setVisibility(View.VISIBLE)
            }

            2 -> {
                ViewHelpers.openScreen(screens, MainActivity::class.java)
                screens.finish()
            }

            else -> {
                ViewHelpers.openScreen(screens, MainActivity::class.java)
                screens.finish()
            }
        }
    }
}
