package app.work

/** Holds the future a task completes. */
class TaskHolder(@JvmField val task: Any?)
