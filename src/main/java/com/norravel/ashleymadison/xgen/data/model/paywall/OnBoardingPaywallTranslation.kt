/*
 * Holds the onboarding paywall texts (title, description lines, buy and cancel labels), parsed by
 * Gson with empty defaults for missing keys, and flattens them into a Parcel as a string, a string
 * list and two more strings.
 */
package com.norravel.ashleymadison.xgen.data.model.paywall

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
    val cancel: String = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and each !! assert throws
     * if the parcel holds a null string at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList() as List<String>,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Changing this order, or adding a field, needs the same change in the Parcel constructor, or
     * every later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(description)
        parcel.writeString(buy)
        parcel.writeString(cancel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnBoardingPaywallTranslation> {
        override fun createFromParcel(parcel: Parcel): OnBoardingPaywallTranslation {
            return OnBoardingPaywallTranslation(parcel)
        }

        override fun newArray(size: Int): Array<OnBoardingPaywallTranslation?> {
            return arrayOfNulls(size)
        }
    }
}
