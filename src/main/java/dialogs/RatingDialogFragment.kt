package dialogs

/** One value of a to-string description, linked to the next. */
class RatingDialogFragment {
    @JvmField
    var value: Any? = null

    @JvmField
    var next: RatingDialogFragment? = null
}
