/*
 * Holds a title and body shown to the user, and is parcelled as two strings in a fixed order.
 * CreDescription embeds this layout inside its own parcel.
 */
package com.norravel.ashleymadison.xgen.data.model.cre

import android.os.Parcel
import android.os.Parcelable

data class CreNotification(
    val title: String = "",
    val body: String = ""
) : Parcelable {
    /**
     * Reads title, then body, matching writeToParcel; !! throws if the parcel holds a null string
     * there.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(body)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CreNotification> {
        override fun createFromParcel(parcel: Parcel): CreNotification = CreNotification(parcel)
        override fun newArray(size: Int): Array<CreNotification?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreNotification> = Creator()
    }
}
