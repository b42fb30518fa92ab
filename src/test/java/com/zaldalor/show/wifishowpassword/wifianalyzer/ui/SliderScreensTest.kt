/*
 * Walks the onboarding slider through its three panels by tapping each next button. Each step must
 * make the next panel visible and leave the previous one INVISIBLE rather than GONE, and the last
 * button must start MainActivity and finish the slider.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SliderScreensTest {
    @Test
    fun threePanelsThenMainActivity() {
        val slider = Robolectric.buildActivity(SliderScreens::class.java).setup().get()
        val b = slider.binding
        assertEquals(View.VISIBLE, b.constrientFirstScreenId.visibility)
        b.btnFirstNext.performClick()
        assertEquals(View.VISIBLE, b.constrientSecondScreenId.visibility)
        assertEquals(View.INVISIBLE, b.constrientFirstScreenId.visibility)
        b.nextSecondBtn.performClick()
        assertEquals(View.VISIBLE, b.constrientThirdScreenId.visibility)
        assertEquals(View.INVISIBLE, b.constrientSecondScreenId.visibility)
        b.getStarted.performClick()
        // The started intent is read from the shadow, so this only checks which activity was
        // requested; MainActivity itself is never built.
        assertEquals(MainActivity::class.java.name, shadowOf(slider).nextStartedActivity.component!!.className)
        assertTrue(slider.isFinishing)
    }
}
