/*
 * Holds the task queue for a TaskDispatcher worker pool, with running counting active workers and
 * changed atomically through the shared runningUpdater.
 */
package workers

import async.TaskDispatcher
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/** Queued tasks of a dispatcher that runs a bounded number of workers. */
class BoundedWorker(@JvmField val dispatcher: TaskDispatcher) {
    /**
     * Must stay a volatile Int field of this name, as AtomicIntegerFieldUpdater.newUpdater
     * requires it.
     */
    @Volatile
    @JvmField
    var running = 0

    private val queue = ConcurrentLinkedQueue<Runnable>()

    fun add(task: Runnable) {
        queue.add(task)
    }

    /** The next queued task, or null when the queue is empty (the worker then stops running). */
    fun nextTask(): Runnable? {
        val task = queue.poll()
        // An empty poll lowers running once, so a worker that gets null must stop and not poll
        // again.
        if (task == null) runningUpdater.decrementAndGet(this)
        return task
    }

    companion object {
        @JvmField
        val runningUpdater: AtomicIntegerFieldUpdater<BoundedWorker> =
            AtomicIntegerFieldUpdater.newUpdater(BoundedWorker::class.java, "running")
    }
}
