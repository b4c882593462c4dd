/*
 * Carries paywall text that Gson reads from JSON and that is passed between Android components as
 * a Parcelable. Gson fills button from the JSON key cta. writeToParcel writes the seven strings in
 * constructor order, and Creator reads them back by position in that same order, so the two must
 * change together.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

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
     * This order is the parcel layout, so moving or adding a field here without matching
     * createFromParcel shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(disclaimer)
        dest.writeString(body)
        dest.writeString(button)
        dest.writeString(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaywallTranslation> {
        override fun createFromParcel(parcel: Parcel): PaywallTranslation {
            // Each readString is forced non-null, so a null or missing string throws instead of
            // falling back to an empty default.
            return PaywallTranslation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaywallTranslation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallTranslation> = Creator()
    }
}
