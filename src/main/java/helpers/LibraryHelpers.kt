/*
 * Provides argument checks and length-limited transport log tags.
 */
package helpers

/**
 * Static helpers the library code calls: argument checks and log tags.
 */
object LibraryHelpers {
    /** Throws IllegalArgumentException with [message] when [condition] is false. */
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    /** Log tag for a transport component, cut to the 23 characters android.util.Log accepts. */
    @JvmStatic
    fun transportLogTag(name: String): String {
        val tag = "TRuntime.$name"
        // Keeps the first 23 characters: "SchedulerConfig" makes the 24-character
        // "TRuntime.SchedulerConfig", which is cut to "TRuntime.SchedulerConfi".
        return if (tag.length > 23) tag.substring(0, 23) else tag
    }
}
