/*
 * default builds a new IO-dispatcher scope on every call; none is cached.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object IoScopeFactory {

    val default = { CoroutineScope(Dispatchers.IO) }
}
