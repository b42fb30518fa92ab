package app.strictmode

/** A fragment strict-mode violation. */
open class PolicyViolation(message: String?) : RuntimeException(message)

/** Strict-mode settings. */
object StrictModeSettings {
    @JvmField
    val defaultPolicy: Any = Any()
}
