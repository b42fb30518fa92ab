package models

/**
 * One row of the language list; selected is 1 for the current language, else 0.
 */
data class LanguageItem(val name: String, val code: String, val flagRes: Int, var selected: Int)
