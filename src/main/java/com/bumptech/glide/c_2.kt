package com.bumptech.glide

/**
 * Static helpers the merged library code calls: argument/state checks and log tags.
 */
object c_2 {
    /** Throws IllegalArgumentException with [message] when [condition] is false. */
    @JvmStatic
    fun p(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    /** Log tag for a transport component, cut to the 23 characters android.util.Log accepts. */
    @JvmStatic
    fun y(name: String): String {
        val tag = "TRuntime.$name"
        return if (tag.length > 23) tag.substring(0, 23) else tag
    }
}
