/*
 * Pairs a language string with a translations string, made Parcelable by writing both in a fixed
 * order and reading them back the same way.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable

data class Translation(
    val language: String,
    val translations: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(language)
            writeString(translations)
        }
    }

    companion object CREATOR : Parcelable.Creator<Translation> {
        override fun createFromParcel(parcel: Parcel): Translation {
            // The first read becomes language and the second becomes translations, matching the
            // write order; a null read throws through !!.
            return Translation(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Translation?> {
            return arrayOfNulls(size)
        }
    }
}
