/*
 * Holds the text of a delete-account screen and carries it between Android components as a
 * Parcelable, with a nested holder for the two button labels. Gson fills the fields from JSON,
 * where the "description" key maps to the descriptions list, and every field has an empty default
 * so absent keys leave blanks. writeToParcel and createFromParcel must handle the fields in the
 * same order, because a Parcel is read by position, not by name.
 */
package com.norravel.ashleymadison.xgen.data.model.account.delete

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteAccountPage(
    val title: String = "",
    val subTitle: String = "",

    @SerializedName("description")
    val descriptions: List<String> = emptyList(),

    val disclaimer: String = "",

    val cta: DeleteAccountCTA = DeleteAccountCTA(),
) : Parcelable {

    data class DeleteAccountCTA(
        val deleteMyAccount: String = "",
        val problemContactUs: String = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deleteMyAccount)
            parcel.writeString(problemContactUs)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DeleteAccountCTA> {
            override fun createFromParcel(parcel: Parcel): DeleteAccountCTA {
                // Arguments are evaluated left to right, so the first string read becomes
                // deleteMyAccount, matching the write order above.
                return DeleteAccountCTA(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DeleteAccountCTA?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeStringList(descriptions)
        parcel.writeString(disclaimer)
        // The CTA's two strings are written inline after disclaimer, not as a nested parcelable,
        // so the reader calls DeleteAccountCTA.CREATOR at this same point.
        cta.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeleteAccountPage> {
        override fun createFromParcel(parcel: Parcel): DeleteAccountPage {
            return DeleteAccountPage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                DeleteAccountCTA.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DeleteAccountPage?> {
            return arrayOfNulls(size)
        }
    }
}
