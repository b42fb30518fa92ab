/*
 * Finds Throwable's public addSuppressed(Throwable) method by reflection once, when the companion
 * is initialized, and exposes it as a static field for Java callers. The field is null if no such
 * method exists.
 */
package app.util

import java.lang.reflect.Method

abstract class ThrowableCompat {
    companion object {
        @JvmField
        val addSuppressedMethod: Method? = run {
            val methods: Array<Method> = Throwable::class.java.methods
            var found: Method? = null
            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val types: Array<Class<*>> = method.parameterTypes
                    // Requires exactly one parameter of type Throwable, so any other method with
                    // that name is skipped.
                    if (types.size == 1 && types[0] == Throwable::class.java) {
                        found = method
                        break
                    }
                }
            }
            // getSuppressed is looked up as well, but the result is not kept
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
            found
        }
    }
}
