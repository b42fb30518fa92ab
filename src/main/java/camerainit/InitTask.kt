/*
 * A Runnable that, when run, completes the given FutureCompleter with null. It carries the
 * runtime, context, executor, start time and attempt count along with it.
 */
package camerainit

import android.content.Context
import cameracore.CameraRuntime
import resolver.FutureCompleter
import java.util.concurrent.Executor

/** Initializes [runtime] with [context]; completes [completer] when done. */
class InitTask(
    @JvmField val runtime: CameraRuntime, @JvmField val context: Context, @JvmField val executor: Executor,
    @JvmField val completer: FutureCompleter, @JvmField val startTime: Long, @JvmField val attempt: Int
) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
