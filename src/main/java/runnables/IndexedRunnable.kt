/*
 * Runs target only when it is a no-argument function; otherwise run does nothing.
 */
package runnables

/** Runs [target]'s work of kind [kind]. */
class IndexedRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (target as? () -> Unit)?.invoke()
    }
}
