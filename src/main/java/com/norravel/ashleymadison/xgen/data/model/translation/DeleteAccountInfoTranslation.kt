/*
 * Carries optional delete-account translation data, read from JSON key "deleteaccount" and passed
 * through Parcels. Writing puts a 0 or 1 flag first, then hands the nested data's fields to its
 * own writer; reading checks that flag before calling the nested creator.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteAccountInfoTranslation(
    @SerializedName("deleteaccount")
    val deleteAccountTranslation: DeleteAccountInfoTranslationData?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether the nested data follows
        if (deleteAccountTranslation == null){
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            deleteAccountTranslation.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<DeleteAccountInfoTranslation> {
        override fun createFromParcel(parcel: Parcel): DeleteAccountInfoTranslation {
            return if (parcel.readInt() == 0){
                DeleteAccountInfoTranslation(null)
            } else {
                // Reading resumes just after the flag, so the nested creator must read exactly
                // what the nested writeToParcel wrote.
                DeleteAccountInfoTranslation(DeleteAccountInfoTranslationData.CREATOR.createFromParcel(parcel))
            }

        }

        override fun newArray(size: Int): Array<out DeleteAccountInfoTranslation?> {
            return arrayOfNulls(size)
        }
    }
}
