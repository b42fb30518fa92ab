/*
 * Surface hand-off contracts. A request receives a surface, an executor and a callback whose
 * accept completes the waiting future.
 */
package preview

import android.view.Surface
import resolver.FutureCompleter
import java.util.concurrent.Executor

/** Completes [completer] with the surface result. */
class SurfaceResultCallback(@JvmField val completer: FutureCompleter, @JvmField val kind: Int) {
    fun accept(result: Any?) {
        // Any result, null included, goes straight to the completer. The kind value plays no part.
        completer.set(result)
    }
}

/** A surface request. */
interface SurfaceRequest {
    fun provideSurface(surface: Surface, executor: Executor, callback: SurfaceResultCallback)
}

/** A texture view showing a surface request. */
interface TextureViewHost {
    val surfaceRequest: SurfaceRequest
}
