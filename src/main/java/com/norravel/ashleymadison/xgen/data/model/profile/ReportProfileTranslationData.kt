/*
 * Carries seven text fields, each defaulting to an empty string, and makes them Parcelable by
 * writing and reading them as plain strings in declaration order. writeToParcel and
 * createFromParcel form a pair whose field order must match, since the parcel stores no field
 * names.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable

data class ReportProfileTranslationData(
    val note: String = "",
    val success: String = "",
    val placeholder: String = "",
    val more: String = "",
    val thanks: String = "",
    val member: String = "",
    val choose: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(note)
            writeString(success)
            writeString(placeholder)
            writeString(more)
            writeString(thanks)
            writeString(member)
            writeString(choose)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReportProfileTranslationData> {
        override fun createFromParcel(parcel: Parcel): ReportProfileTranslationData {
            // Arguments are positional, so the seven reads fill note through choose in the order
            // they were written, and any null string read back throws a NullPointerException
            // through !!.
            return ReportProfileTranslationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReportProfileTranslationData?> {
            return arrayOfNulls(size)
        }
    }
}
