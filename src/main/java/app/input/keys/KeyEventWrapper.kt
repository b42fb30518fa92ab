package app.input.keys

import android.view.KeyEvent
import locals.LocalKey

/** A key event handed to key handlers. */
class KeyEventWrapper(@JvmField val nativeKeyEvent: KeyEvent)

/** The key under which a key input node provides itself to the nodes below. */
object ParentKey : LocalKey
