/*
 * Wraps a camera's DynamicRangeProfiles on API 33 and later; DEFAULT is one shared TaggedWrapper
 * holding null and the number 5, for cameras without a profiles object.
 */
package dynamicrange

import android.hardware.camera2.params.DynamicRangeProfiles
import app.compat.TaggedWrapper

/** The dynamic ranges of a camera with profiles (API 33 on). */
class DynamicRangeProfilesWrapper(@JvmField val profiles: DynamicRangeProfiles)

/** The dynamic ranges of a camera without profiles. */
object DynamicRangeDefaults {
    @JvmField
    val DEFAULT = TaggedWrapper(null, 5)
}
