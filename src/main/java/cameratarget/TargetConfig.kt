/*
 * Shared option keys; lookups must use these instances, because Option matches by identity.
 */
package cameratarget

import cameraconfig.Option

/** Options naming the use case a configuration targets. */
object TargetConfig {
    @JvmField
    val OPTION_TARGET_CLASS = Option("camerax.core.target.class")

    @JvmField
    val OPTION_TARGET_NAME = Option("camerax.core.target.name")
}
