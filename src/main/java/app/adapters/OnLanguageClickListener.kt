/*
 * Callback for a chosen language, given its name and code.
 */
package app.adapters

interface OnLanguageClickListener {
    fun onLanguageSelected(name: String, code: String)
}
