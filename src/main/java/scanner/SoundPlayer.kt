/*
 * Loads the beep sound once, when the player is constructed.
 */
package scanner

import android.content.Context
import android.media.MediaPlayer
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

/**
 * The beep played when a code is read.
 */
class SoundPlayer(context: Context) {
    var beepEnabled = true
    /**
     * MediaPlayer.create returns null when the sound cannot be prepared, so every user must check
     * for null.
     */
    val mediaPlayer: MediaPlayer? = MediaPlayer.create(context, R.raw.beep)
}
