/*
 * A FrameLayout whose active flag, on by default, is checked before each scan result is published.
 */
package scanui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The camera area of the scanner screen; frames are read only while it is active.
 */
class ScannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var active = true
}
