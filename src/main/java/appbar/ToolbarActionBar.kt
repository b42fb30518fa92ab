package appbar

import android.view.Window
import androidx.appcompat.widget.Toolbar

/** The action bar backed by a toolbar. */
class ToolbarActionBar(@JvmField val decorToolbar: DecorToolbar, @JvmField val windowCallback: Window.Callback)

/** The toolbar wrapped as decor. */
class DecorToolbar(@JvmField val toolbar: Toolbar)
