/*
 * Drives the rate-us dialog on a fully set-up MainActivity under Robolectric and checks where each
 * star rating sends the user. Four or five stars open the app's Play Store page with ACTION_VIEW.
 * One to three stars start an ACTION_SENDTO mail to the feedback address.
 */
package rating

import android.content.Intent
import android.os.Looper
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatingDialogFragmentTest {
    /** Opens rate us from the drawer, taps the given star and then the rate button; returns the started intent. */
    private fun rate(star: Int): Intent? {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's queued work so the tasks that setup posted finish before the
        // dialog is opened.
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the activities started during setup, so the intent returned at the end is the one
        // the rate button started.
        while (shadowOf(main).nextStartedActivity != null) { }
        main.binding.goProLayout.btnFeatureFour.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val stars = listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5)
        dialog.findViewById<android.view.View>(stars[star - 1]).performClick()
        dialog.findViewById<android.view.View>(R.id.rateButton).performClick()
        // The rate button must dismiss the dialog whatever the rating.
        assertFalse(dialog.isShowing)
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun highRatingOpensStorePage() {
        val intent = rate(5)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.zaldalor.show.wifishowpassword.wifianalyzer", intent.dataString)
        assertEquals(Intent.ACTION_VIEW, rate(4)!!.action)
    }

    @Test
    fun lowRatingSendsFeedbackMail() {
        for (star in 1..3) {
            val intent = rate(star)!!
            assertEquals(Intent.ACTION_SENDTO, intent.action)
            assertEquals("mailto:support@feedback.example", intent.dataString)
        }
    }
}
