/*
 * Parcelable triple of title, description and value, written and read by hand so it can travel in
 * Android bundles or intents.
 */
package com.norravel.ashleymadison.xgen.data.model

import android.os.Parcel
import android.os.Parcelable

data class RadioOption(
    val title: String,
    val description: String,
    val value: String
) : Parcelable {

    /**
     * Writes the three strings in declaration order; createFromParcel must read them back in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RadioOption> {
        /**
         * Reads the fields in the order writeToParcel wrote them; each !! throws if the parcel
         * holds a null string there.
         */
        override fun createFromParcel(parcel: Parcel): RadioOption {
            return RadioOption(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RadioOption?> {
            return arrayOfNulls(size)
        }
    }
}
