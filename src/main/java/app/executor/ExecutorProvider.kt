package app.executor

import ac.c_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import pb.Qualified
import pb.d_2
import java.util.concurrent.Executor

// Each instance resolves the executor of one qualifier and wraps it as a dispatcher
class ExecutorProvider(
    @JvmField val variant: Int
) : d_2<Any?> {
    /**
     * variant picks the qualifier: 0 maps to lb.a_2, 1 to lb.c_2, 2 to lb.b_2, and any other value
     * to lb.d_2. Renumbering changes which executor a caller gets.
     */
    fun provideExecutor(container: c_2): CoroutineDispatcher {
        return when (variant) {
            0 -> {
                val executor = container.get(
                    Qualified(
                        lb.a_2::class.java,
                        Executor::class.java
                    )
                )
                executor.asCoroutineDispatcher()
            }

            1 -> {
                val executor = container.get(Qualified(lb.c_2::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }

            2 -> {
                val executor = container.get(Qualified(lb.b_2::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }

            else -> {
                val executor = container.get(Qualified(lb.d_2::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }
        }
    }

    /**
     * Every branch calls provideExecutor, which does the variant dispatch.
     */
    override fun i(componentContainer: c_2): Any {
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
     * These are shared instances. Their variants 0 to 3 must keep matching the branches in
     * provideExecutor, with 3 taking the else branch.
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
