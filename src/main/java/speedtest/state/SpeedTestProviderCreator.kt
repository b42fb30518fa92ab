/*
 * A Parcelable creator that rebuilds an STProvider through its Parcel constructor and creates
 * arrays filled with nulls.
 */
package speedtest.state

import android.os.Parcel
import android.os.Parcelable
import pk.dradenor.speedtest.models.STProvider

class SpeedTestProviderCreator : Parcelable.Creator<STProvider> {
    override fun createFromParcel(parcel: Parcel): STProvider {
        return STProvider(parcel)
    }

    override fun newArray(size: Int): Array<STProvider?> {
        return arrayOfNulls(size)
    }
}
