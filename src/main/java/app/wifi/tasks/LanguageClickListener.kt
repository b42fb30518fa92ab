/*
 * Handles the two buttons of the language screen: action 0 saves the chosen language code and
 * name, switches the default locale and opens the main screen, and any other action acts as a back
 * press. The choice is written to three preference stores, the adapter's prefs under langName,
 * CalculatorPrefs under Language and wifi_analyzer under selectedLanguage, so readers of any of
 * them see the same value.
 */
package app.wifi.tasks

import android.content.Context
import android.content.Intent
import android.view.View
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.LanguageActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import java.util.Locale

class LanguageClickListener(private val activity: LanguageActivity,val action:Int):View.OnClickListener {
    override fun onClick(view: View?){
        when(action){
            0->{
                // Store the chosen language, apply its locale and open the main screen
                val languageAdapter = activity.languageAdapter
                val languageEditor = languageAdapter.prefs.edit()
                languageEditor.putString("langName", activity.languageCode)
                languageEditor.apply()

                val languageCode = activity.languageCode
                val calculatorPrefs = activity.getSharedPreferences("CalculatorPrefs", Context.MODE_PRIVATE)
                val calculatorEditor = calculatorPrefs.edit()
                calculatorEditor.putString("Language", languageCode)
                calculatorEditor.apply()
                // Locale.setDefault runs only for a non-null code; a code such as "ar" also gives
                // setLayoutDirection a right-to-left direction.
                val locale = if (languageCode != null) Locale(languageCode) else null
                if (locale != null) {
                    Locale.setDefault(locale)
                }
                val configuration = activity.resources.configuration
                configuration.setLocale(locale)
                configuration.setLayoutDirection(locale)
                activity.createConfigurationContext(configuration)

                val selectedLanguage = activity.selectedLanguage
                val appPrefs = activity.getSharedPreferences("wifi_analyzer", Context.MODE_PRIVATE)
                val appEditor = appPrefs.edit()
                appEditor.putString("selectedLanguage", selectedLanguage)
                appEditor.apply()
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            else->{
                // Going through the dispatcher lets registered back callbacks run before any
                // default handling.
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
