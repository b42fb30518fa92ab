package app.models

/** One nearby network in the list: icon by level, name, channel and signal percent. */
data class WifiItem(val iconRes: Int, val name: String, val channel: String, val signalLevel: String)
