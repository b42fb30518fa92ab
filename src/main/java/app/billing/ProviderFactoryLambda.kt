package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object ProviderFactoryLambda {

    val default = { CoroutineScope(Dispatchers.IO) }
}
