// Stand-in for Play Billing's internal helpers (com.android.billingclient:billing, package com.google.android.gms.internal.play_billing), under the names the copied library code calls.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.BillingResult

/** Preconditions. */
object zzaa {
    @JvmStatic
    fun <T> zzc(value: T?, message: Any): T = value ?: throw NullPointerException(message.toString())
}

/** An immutable list. */
class zzai private constructor(private val items: List<Any?>) : java.util.AbstractList<Any?>() {
    override val size: Int get() = items.size
    override fun get(index: Int): Any? = items[index]

    companion object {
        /** Immutable copy. */
        @JvmStatic
        fun zzj(items: Collection<*>): zzai = items as? zzai ?: zzai(ArrayList(items))

        /** The empty list. */
        @JvmStatic
        fun zzk(): zzai = zzai(emptyList())
    }
}

/** Iterables. */
object zzan {
    /** The first element, or the default when there is none. */
    @JvmStatic
    fun zza(items: Iterable<*>, default: Any?): Any? = items.firstOrNull() ?: default
}

/** Billing helper: response codes from bundles and logging. */
object zzb {
    /** Response code of a service answer; a missing bundle is an error (6). */
    @JvmStatic
    fun zzb(bundle: Bundle?, tag: String): Int {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!")
            return 6
        }
        return when (val code = bundle.get("RESPONSE_CODE")) {
            null -> 0
            is Int -> code
            is Long -> code.toInt()
            else -> {
                zzk(tag, "Unexpected type for bundle response code: " + code.javaClass.name)
                6
            }
        }
    }

    /** Debug message of a service answer. */
    @JvmStatic
    fun zzg(bundle: Bundle?, tag: String): String = bundle?.getString("DEBUG_MESSAGE") ?: ""

    /** The result that a purchase activity hands back. */
    @JvmStatic
    fun zze(intent: Intent?, tag: String): BillingResult {
        if (intent == null) {
            zzk(tag, "Got null intent!")
            return BillingResult(6, "An internal error occurred.")
        }
        return BillingResult(zzb(intent.extras, tag), zzg(intent.extras, tag))
    }

    @JvmStatic
    fun zzk(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun zzl(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }
}
