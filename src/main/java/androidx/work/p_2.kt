package androidx.work

/** A mode holder; 0 from API 28 on, else 1. */
class p_2(@JvmField val mode: Int)
