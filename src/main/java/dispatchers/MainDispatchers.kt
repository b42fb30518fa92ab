/*
 * Gives Java and Kotlin callers the coroutine dispatcher bound to Android's main thread.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main-thread dispatcher. */
object MainDispatchers {
    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
