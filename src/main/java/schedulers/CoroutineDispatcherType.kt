package schedulers

/** A dispatcher of coroutine work. */
abstract class CoroutineDispatcherType
