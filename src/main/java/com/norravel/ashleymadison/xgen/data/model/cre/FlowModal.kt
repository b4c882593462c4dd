/*
 * Holds the four text fields of a modal, mapped from JSON by Gson and parcelled as four strings.
 * writeToParcel and the private constructor must use the same order: legal, title, body, button.
 */
package com.norravel.ashleymadison.xgen.data.model.cre

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FlowModal(
    @SerializedName("legal")
    val legal: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("button")
    val button: String
) : Parcelable {
    /**
     * Reads in write order; !! throws if a null string is found, so the four fields stay non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(legal)
        writeString(title)
        writeString(body)
        writeString(button)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FlowModal> {
        override fun createFromParcel(parcel: Parcel): FlowModal = FlowModal(parcel)
        override fun newArray(size: Int): Array<FlowModal?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowModal> = Creator()
    }
}
