package androidx.work

/** A mode holder; 0 from API 28 on, else 1. */
class ApiLevelMode(@JvmField val mode: Int)
