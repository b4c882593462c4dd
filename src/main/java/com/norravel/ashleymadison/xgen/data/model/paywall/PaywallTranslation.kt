/*
 * Holds the localized texts of a paywall screen. Gson fills it from the JSON keys named in
 * @SerializedName, with the cta key landing in button, and any missing key keeps its empty-string
 * default. It is Parcelable by hand: writeToParcel emits the seven strings in one fixed order, and
 * Creator reads them back in that same order.
 */
package com.norravel.ashleymadison.xgen.data.model.paywall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaywallTranslation(
    @SerializedName("header")
    val header: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("disclaimer")
    val disclaimer: String = "",
    @SerializedName("body")
    val body: String = "",
    @SerializedName("cta")
    val button: String = "",
    @SerializedName("action")
    val action: String = ""
) : Parcelable {

    /**
     * This order must match createFromParcel position for position, because reordering or adding a
     * field on only one side shifts every later string into the wrong property.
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
