package app.events.model

/** An event carrying [payload]. */
open class Event(@JvmField val payload: Any?)
