/*
 * Models one speed-test server and passes it between Android components as a Parcelable. The
 * companion's parseList turns a server-list XML text into servers, using the element reader in
 * ServersResponse. The parcel constructor and writeToParcel must stay in step, field by field.
 */
package pk.dradenor.speedtest.models

import android.os.Parcel
import android.os.Parcelable
import speedtest.state.SpeedTestServerCreator

/** One speed-test server of the server list: its upload URL, place and sponsor. */
class STServer(
    val url: String?,
    val lat: Double,
    val lon: Double,
    val name: String?,
    val country: String?,
    val sponsor: String?,
    val id: String?,
    val host: String?,
) : Parcelable {

    /**
     * Reads the values in the same order writeToParcel writes them: url, lat, lon, name, country,
     * sponsor, id, host. Reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url); dest.writeDouble(lat); dest.writeDouble(lon); dest.writeString(name)
        dest.writeString(country); dest.writeString(sponsor); dest.writeString(id); dest.writeString(host)
    }

    /**
     * No field is a file descriptor, so the flags are always 0.
     */
    override fun describeContents() = 0

    /** The sponsor first, so the text before "(" names the server. */
    override fun toString() = "$sponsor ($name, $country)"

    companion object {
        @JvmField
        val CREATOR = SpeedTestServerCreator()

        /** Reads the <server .../> elements of a server-list XML document. */
        fun parseList(xml: String): List<STServer> =
            ServersResponse.elements(xml, "server").map {
                // A missing or non-numeric lat or lon becomes 0.0, so lat="abc" gives 0.0. Missing
                // text attributes stay null.
                STServer(
                    it["url"], it["lat"]?.toDoubleOrNull() ?: 0.0, it["lon"]?.toDoubleOrNull() ?: 0.0,
                    it["name"], it["country"], it["sponsor"], it["id"], it["host"]
                )
            }
    }
}
