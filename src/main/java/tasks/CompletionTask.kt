/*
 * Single-method callback, called when a piece of work completes.
 */
package tasks

// Compose-style runtime internals: the members the app's UI callbacks use.
interface CompletionTask {
    fun onComplete()
}
