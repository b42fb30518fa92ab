/*
 * A Parcelable.Creator that rebuilds Section objects from a Parcel and allocates arrays of them.
 */
package com.github.anastr.speedviewlib.components

import android.os.Parcel
import android.os.Parcelable

class SectionCreator : Parcelable.Creator<Section> {
    override fun createFromParcel(parcel: Parcel): Section {
        // Fields must be read in the order and types Section writes them: float, float, int, float,
        // Style, then padding.
        val section = Section(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readSerializable() as Style,
        )
        // Padding is not a constructor argument, so it is read last and assigned after
        // construction.
        section.padding = parcel.readFloat()
        // Does nothing when the section has no gauge attached.
        section.gauge?.invalidateGauge()
        return section
    }

    override fun newArray(size: Int): Array<Section?> {
        // Every slot starts as null, for the framework to fill.
        return arrayOfNulls(size)
    }
}
