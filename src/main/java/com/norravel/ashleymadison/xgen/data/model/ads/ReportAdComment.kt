/*
 * Holds the placeholder text for the optional comment box used when reporting an ad, parcelled as
 * a single string.
 */
package com.norravel.ashleymadison.xgen.data.model.ads

import android.os.Parcel
import android.os.Parcelable

data class ReportAdComment(
    val placeholder: String = "Comment (optional)"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeholder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportAdComment> {
        override fun createFromParcel(parcel: Parcel): ReportAdComment {
            // Reads the one string back with !!, so a parcel holding null at this position throws
            // instead of falling back to the default text.
            return ReportAdComment(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReportAdComment?> {
            return arrayOfNulls(size)
        }
    }
}
