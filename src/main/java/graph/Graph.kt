package graph

import binding.Binding
import support.SupportHandle

/** Options of an object graph. */
interface GraphOptions

/** Registry of an object graph. */
interface GraphRegistry

/** An object graph built from its bindings. */
class ObjectGraph(
    @JvmField val first: Binding, @JvmField val second: Binding, @JvmField val third: Binding, @JvmField val fourth: Binding,
    @JvmField val options: GraphOptions, @JvmField val registry: GraphRegistry, @JvmField val support: SupportHandle
)
