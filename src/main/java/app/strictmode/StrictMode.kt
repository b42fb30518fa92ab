package app.strictmode

/** A fragment strict-mode violation. */
open class PolicyViolation(message: String?) : RuntimeException(message)
