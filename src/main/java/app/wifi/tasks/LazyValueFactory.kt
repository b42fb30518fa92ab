/*
 * Produces a value on demand according to its flag: a new list, device adapter, ad manager, ad
 * config manager, Unit, or a main-looper Handler. The companion keeps one factory per flag, so the
 * factories are shared, while most of the values they produce are built new on each call.
 */
package app.wifi.tasks

import android.os.Handler
import android.os.Looper

/**
 * Each flag picks one product. Flags 2, 4 and 6 and any unlisted value give a main-looper Handler.
 */
class LazyValueFactory(
    private val flag: Int
) : () -> Any {
    companion object {
        val listSupplier = LazyValueFactory(0)
        val deviceAdapterFactory = LazyValueFactory(1)
        val handlerProvider = LazyValueFactory(2)
        val adManagerFactory = LazyValueFactory(3)
        val handlerProvider2 = LazyValueFactory(4)
        val adConfigFactory = LazyValueFactory(5)
        val handlerProvider3 = LazyValueFactory(6)
        val unitProvider = LazyValueFactory(7)
        val handlerProvider4 = LazyValueFactory(8)
    }

    /**
     * Builds a new instance on every call; nothing is cached between calls.
     */
    override fun invoke(): Any {
        when (flag) {
            0 -> return ArrayList<Any?>()
            1 -> return app.adapters.ConnectedDeviceAdapter()
            2 -> return mainHandler()
            3 -> return ads.AdManager()
            4 -> return mainHandler()
            5 -> return app.billing.AdConfigManager()
            6 -> return mainHandler()
            // Unit is a singleton, so flag 7 returns the same object on every call.
            7 -> return kotlin.Unit
            else -> return mainHandler()
        }
    }

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    fun mainHandler(): Handler {
        // Every call makes a new Handler. All handlers on the main looper share that looper's one
        // message queue.
        return Handler(Looper.getMainLooper())
    }
}
