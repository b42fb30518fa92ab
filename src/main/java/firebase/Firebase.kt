package firebase

import java.util.concurrent.Executor

/** Holds the object a callback acts on. */
class DelegateHolder(@JvmField val delegate: Any?)

/** A listener with the executor it is notified on. */
class ListenerRegistration(@JvmField val listener: Any?, @JvmField val executor: Executor)
