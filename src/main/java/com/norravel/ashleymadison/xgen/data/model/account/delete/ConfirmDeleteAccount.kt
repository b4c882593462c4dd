/*
 * Holds the text for a delete-account confirmation prompt (a title, description lines and a yes/no
 * button pair) and flattens it into an Android Parcel so it can be passed between components. The
 * write and read sides must keep the same field order: title, then the string list, then the
 * nested CTA's two strings.
 */
package com.norravel.ashleymadison.xgen.data.model.account.delete

import android.os.Parcel
import android.os.Parcelable

data class ConfirmDeleteAccount(
    val title: String = "",
    val description: List<String> = emptyList(),
    val cta: ConfirmDeleteCTA = ConfirmDeleteCTA()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(description)
        // The CTA writes its fields straight into the same parcel, with no null marker, because
        // cta is never null, and the creator below reads them back inline at this position.
        cta.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmDeleteAccount> {
        override fun createFromParcel(parcel: Parcel): ConfirmDeleteAccount {
            // Fields are read in the order they were written, and the !! assertions hold because
            // every written field is non-null.
            return ConfirmDeleteAccount(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                ConfirmDeleteCTA.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ConfirmDeleteAccount?> {
            return arrayOfNulls(size)
        }
    }

    data class ConfirmDeleteCTA(
        val yes: String = "",
        val no: String = ""
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(yes)
            dest.writeString(no)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ConfirmDeleteCTA> {
            override fun createFromParcel(parcel: Parcel): ConfirmDeleteCTA {
                // yes is read before no, matching the write order.
                return ConfirmDeleteCTA(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ConfirmDeleteCTA?> {
                return arrayOfNulls(size)
            }
        }
    }
}
