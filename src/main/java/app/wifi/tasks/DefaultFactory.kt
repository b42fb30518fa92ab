package app.wifi.tasks

import android.os.Handler
import android.os.Looper

/**
 * Each flag picks one product. Flags 2, 4 and 6 and any unlisted value give a main-looper Handler.
 */
class DefaultFactory(
    private val flag: Int
) : () -> Any {
    companion object {
        val listSupplier = DefaultFactory(0)
        val settingsFactory = DefaultFactory(1)
        val handlerProvider = DefaultFactory(2)
        val helperFactory = DefaultFactory(3)
        val handlerProvider2 = DefaultFactory(4)
        val dataFactory = DefaultFactory(5)
        val handlerProvider3 = DefaultFactory(6)
        val unitProvider = DefaultFactory(7)
        val handlerProvider4 = DefaultFactory(8)
    }

    /**
     * Builds a new instance on every call; nothing is cached between calls.
     */
    override fun invoke(): Any {
        when (flag) {
            0 -> return ArrayList<Any?>()
            1 -> return app.adapters.ConnectedDeviceAdapter()
            2 -> return address()
            3 -> return ads.AdManager()
            4 -> return address()
            5 -> return app.billing.AdConfigManager()
            6 -> return address()
            7 -> return kotlin.Unit
            else -> return address()
        }
    }

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    fun address(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
