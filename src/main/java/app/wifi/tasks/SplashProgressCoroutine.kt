package app.wifi.tasks

import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SplashScreen
import kotlinx.coroutines.delay

class SplashProgressCoroutine(val screen: SplashScreen) {
    suspend fun run() {

        // Fill the progress bar in steps of 2, then swap it for the start button
        var progress =0
        val finalProgress = 100
        while(progress <=finalProgress){
            // Progress runs 0, 2, … 98, so this first holds at 100, after 50 steps of 80 ms, about
            // 4 seconds.
            if(progress >= 99){
                ViewHelpers.hide(screen.binding.progressBar)
                ViewHelpers.show(screen.binding.btnGetStarted)
                break
            }else{
                screen.binding.progressBar.progress = progress
            }
            delay(80)
            progress+=2
        }
    }
}
