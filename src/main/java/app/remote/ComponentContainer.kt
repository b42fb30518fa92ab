package app.remote

/** A named part of [target]. */
class ComponentContainer(@JvmField val target: Any?, @JvmField val name: Any?)
