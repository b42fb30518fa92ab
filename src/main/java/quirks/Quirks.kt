/*
 * Finds the first quirk of a given class. The device-wide set is empty here.
 */
package quirks

/** A device quirk. */
interface Quirk

/** Capture quirk. */
class CaptureQuirk : Quirk

/** Surface quirk. */
class SurfaceQuirk : Quirk

/** The quirks that apply to this device. */
object DeviceQuirks {
    @JvmField
    val quirks = Quirks(emptyList())
}

/** A set of quirks, looked up by class. */
class Quirks(private val all: List<Quirk>) {
    /**
     * Matches subclasses too, through isInstance. With DeviceQuirks' empty list, the result is
     * always null.
     */
    fun <T : Quirk> get(type: Class<T>): T? = all.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
