/*
 * Carries the onboarding paywall text, a title, description lines and buy, cancel and legal
 * labels, which Gson reads by key and Android passes between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OnBoardingPaywallTranslation(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: List<String> = emptyList(),
    @SerializedName("buy")
    val buy: String = "",
    @SerializedName("cancel")
    val cancel: String = "",
    @SerializedName("legal")
    val legal: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The list goes in second, and createStringArrayList reads it back in the same position.
        parcel.writeStringList(description)
        parcel.writeString(buy)
        parcel.writeString(cancel)
        parcel.writeString(legal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnBoardingPaywallTranslation> {
        override fun createFromParcel(parcel: Parcel): OnBoardingPaywallTranslation {
            // Reads fields in write order: title, description, buy, cancel, legal; any null read
            // fails at !! with NullPointerException.
            return OnBoardingPaywallTranslation(
                title = parcel.readString()!!,
                description = parcel.createStringArrayList()!!,
                buy = parcel.readString()!!,
                cancel = parcel.readString()!!,
                legal = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OnBoardingPaywallTranslation?> {
            return arrayOfNulls(size)
        }
    }
}
