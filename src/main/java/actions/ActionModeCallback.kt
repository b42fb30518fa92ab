package actions

/** Action-mode callback that forwards to [owner]. */
class ActionModeCallback(@JvmField val owner: Any?)
