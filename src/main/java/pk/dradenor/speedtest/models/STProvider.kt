/*
 * Client details from a speed-test configuration, parsed from its client element and written to
 * and read from a Parcel through the shared creator.
 */
package pk.dradenor.speedtest.models

import android.os.Parcel
import android.os.Parcelable
import speedtest.state.SpeedTestProviderCreator

/** The client as the speed-test configuration sees it: address, provider and place. */
class STProvider(
    val ip: String?,
    val isp: String?,
    val lat: Double,
    val lon: Double,
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes, two strings and then two doubles; changing either
     * order on its own would misread the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readDouble(), parcel.readDouble())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ip); dest.writeString(isp); dest.writeDouble(lat); dest.writeDouble(lon)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = SpeedTestProviderCreator()

        /** Reads the <client .../> element of a speed-test configuration document. */
        fun parse(xml: String): STProvider? = ServersResponse.elements(xml, "client").firstOrNull()?.let {
            // Only the first client element counts, and no client element gives null; a latitude
            // or longitude that is missing or not a number, such as lat="abc", becomes 0.0.
            STProvider(it["ip"], it["isp"], it["lat"]?.toDoubleOrNull() ?: 0.0, it["lon"]?.toDoubleOrNull() ?: 0.0)
        }
    }
}
