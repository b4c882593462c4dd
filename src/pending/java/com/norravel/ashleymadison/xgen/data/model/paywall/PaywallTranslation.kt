package com.norravel.ashleymadison.xgen.data.model.paywall

import android.os.Parcel
import android.os.Parcelable

import li.c_2

data class PaywallTranslation(
    @c_2("header")
    val header: String = "",
    @c_2("title")
    val title: String = "",
    @c_2("description")
    val description: String = "",
    @c_2("disclaimer")
    val disclaimer: String = "",
    @c_2("body")
    val body: String = "",
    @c_2("cta")
    val button: String = "",
    @c_2("action")
    val action: String = ""
) : Parcelable {

    /**
     * Writes the seven strings in constructor order. createFromParcel reads them back by position,
     * so both lists must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(header)
        writeString(title)
        writeString(description)
        writeString(disclaimer)
        writeString(body)
        writeString(button)
        writeString(action)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PaywallTranslation> {
        /**
         * The !! holds for parcels written by writeToParcel, because every property is a non-null
         * String and is written as one.
         */
        override fun createFromParcel(parcel: Parcel) = PaywallTranslation(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PaywallTranslation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallTranslation> = Creator()
    }
}
