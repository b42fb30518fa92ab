/*
 * Supplies Firebase components that look up a qualified Executor in a ComponentContainer and
 * return it as a coroutine dispatcher. The component system calls create, which hands off to
 * provideExecutor, and the variant fixed at construction decides which qualified executor is
 * requested. The companion holds one shared instance per variant, so callers register these
 * instead of building new ones.
 */
package app.executor

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

// Each instance resolves the executor of one qualifier and wraps it as a dispatcher
class ExecutorProvider(
    @JvmField val variant: Int
) : ComponentFactory<Any?> {
    /**
     * variant picks the qualifier: 0 maps to Background, 1 to Lightweight, 2 to Blocking, and any other value
     * to UiThread. Renumbering changes which executor a caller gets.
     */
    fun provideExecutor(container: ComponentContainer): CoroutineDispatcher {
        return when (variant) {
            0 -> {
                val executor = container.get(
                    Qualified(
                        Background::class.java,
                        Executor::class.java
                    )
                )
                executor.asCoroutineDispatcher()
            }

            1 -> {
                val executor = container.get(Qualified(Lightweight::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }

            2 -> {
                val executor = container.get(Qualified(Blocking::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }

            else -> {
                // Reached for 3 and also for any unlisted value, such as -1.
                val executor = container.get(Qualified(UiThread::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }
        }
    }

    /**
     * Every branch makes the same call, because the choice of executor happens inside
     * provideExecutor; the dispatcher is returned as Any to satisfy ComponentFactory.
     */
    override fun create(componentContainer: ComponentContainer): Any {
        return when (variant) {
            0 -> {
                provideExecutor(componentContainer)
            }

            1 -> {
                provideExecutor(componentContainer)
            }

            2 -> {
                provideExecutor(componentContainer)
            }

            else -> {
                provideExecutor(componentContainer)
            }
        }
    }

    /**
     * By the mapping in provideExecutor, backgroundExecutor yields Background, ioExecutor
     * Lightweight, uiExecutor Blocking and lightExecutor UiThread.
     */
    companion object {
        @JvmField
        val backgroundExecutor = ExecutorProvider(0)

        @JvmField
        val ioExecutor = ExecutorProvider(1)

        @JvmField
        val uiExecutor = ExecutorProvider(2)

        @JvmField
        val lightExecutor = ExecutorProvider(3)
    }
}
