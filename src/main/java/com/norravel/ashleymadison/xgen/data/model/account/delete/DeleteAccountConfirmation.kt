/*
 * Carries a title, description lines and one button label, and writes them to and reads them back
 * from an Android Parcel in the fixed order title, description, cta.
 */
package com.norravel.ashleymadison.xgen.data.model.account.delete

import android.os.Parcel
import android.os.Parcelable

data class DeleteAccountConfirmation(
    val title: String = "",
    val description: List<String> = emptyList(),
    val cta: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(description)
        dest.writeString(cta)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteAccountConfirmation> {
        /**
         * Reading mirrors writeToParcel's order, so changing only one side would shift every later
         * field and misread the data.
         */
        override fun createFromParcel(parcel: Parcel): DeleteAccountConfirmation {
            return DeleteAccountConfirmation(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeleteAccountConfirmation?> {
            return arrayOfNulls(size)
        }
    }
}
