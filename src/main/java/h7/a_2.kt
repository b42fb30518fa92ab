package h7

import android.os.Parcel
import android.os.Parcelable
import com.github.anastr.speedviewlib.components.Style

class a_2 : Parcelable.Creator<b_2> {
    override fun createFromParcel(parcel: Parcel): b_2 {
        // Fields must be read in the order and types b_2 writes them: float, float, int, float,
        // Style, then c.
        val gaugeState = b_2(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readSerializable() as Style,
        )
        gaugeState.c = parcel.readFloat()
        gaugeState.a?.j()
        return gaugeState
    }

    override fun newArray(i: Int): Array<b_2?> {
        return arrayOfNulls(i)
    }
}
