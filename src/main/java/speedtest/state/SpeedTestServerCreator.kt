/*
 * A Parcelable creator that restores an STServer from a Parcel and creates arrays of nulls of the
 * requested size.
 */
package speedtest.state

import android.os.Parcel
import android.os.Parcelable
import pk.dradenor.speedtest.models.STServer

class SpeedTestServerCreator : Parcelable.Creator<STServer> {
    override fun createFromParcel(parcel: Parcel): STServer {
        return STServer(parcel)
    }

    override fun newArray(size: Int): Array<STServer?> {
        return arrayOfNulls(size)
    }
}
