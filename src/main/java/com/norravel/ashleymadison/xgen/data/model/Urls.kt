/*
 * Carries four image URL variants and makes them Parcelable by hand, so they can pass through an
 * Android Parcel.
 */
package com.norravel.ashleymadison.xgen.data.model

import android.os.Parcel
import android.os.Parcelable

data class Urls(val thumb: String? = "", val large: String? = "", val normal: String? = "", val original: String? = "") : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes the four fields in a fixed order. createFromParcel reads them back in that same
     * order, so reordering either side swaps values between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(thumb)
        writeString(large)
        writeString(normal)
        writeString(original)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Urls> = Creator()
    }

    class Creator : Parcelable.Creator<Urls> {
        override fun createFromParcel(parcel: Parcel): Urls {
            return Urls(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Urls?> {
            return arrayOfNulls(size)
        }
    }
}
