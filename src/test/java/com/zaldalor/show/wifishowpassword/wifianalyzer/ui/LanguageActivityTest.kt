/*
 * Tests the language picker. Choosing a row marks it in the activity's languages list, and
 * confirming stores the code in the CalculatorPrefs preferences and starts MainActivity, which
 * then uses that locale. The second test writes the preference first and checks that the picker
 * and MainActivity read it back.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.content.Context
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    @After
    fun resetLocale() = Locale.setDefault(Locale.US)

    @Test
    fun chosenLanguageIsStoredAndHomeReopensInIt() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val recycler = activity.binding.recycler
        // Only rows the RecyclerView has laid out are children, and the Spanish row is found among
        // them by its displayed name.
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.langaugeNameTv).text == "Español" }
        row.performClick()
        // selected is an int flag: the tapped row holds 1 and the previous choice 0.
        assertEquals(1, activity.languages.single { it.code == "es" }.selected)
        assertEquals(0, activity.languages.single { it.code == "en" }.selected)

        activity.binding.selectLanguage.performClick()
        val prefs = activity.getSharedPreferences("CalculatorPrefs", Context.MODE_PRIVATE)
        assertEquals("es", prefs.getString("Language", null))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Building MainActivity from the started intent shows that the stored language reaches a
        // new screen, down to a translated string.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("es", home.resources.configuration.locales[0].language)
        assertEquals("Mostrar Contraseña", home.findViewById<TextView>(R.id.textView).text)
    }

    @Test
    fun storedLanguageIsMarkedAfterRestart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CalculatorPrefs", Context.MODE_PRIVATE)
            .edit().putString("Language", "fr").commit()
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertEquals("Français", activity.selectedLanguage)
        assertEquals(listOf("fr"), activity.languages.filter { it.selected == 1 }.map { it.code })
        // MainActivity is only built, not set up, yet its resources already carry French.
        assertEquals("fr", Robolectric.buildActivity(MainActivity::class.java).get().resources.configuration.locales[0].language)
    }
}
