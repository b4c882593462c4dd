/*
 * Holds the three translated text blocks for the delete-account flow, mapped from JSON keys by
 * Gson. It travels between Android components as a Parcelable: it writes each block in turn and
 * reads them back through the companion CREATOR in the same order.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable
import com.norravel.ashleymadison.xgen.data.model.account.delete.ConfirmDeleteAccount
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountConfirmation
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountPage
import com.google.gson.annotations.SerializedName

data class DeleteAccountInfoTranslationData(
    @SerializedName("deleteAccountPage")
    val deleteAccountInfo: DeleteAccountPage,
    @SerializedName("confirmModal")
    val confirmInfo: ConfirmDeleteAccount,
    @SerializedName("endModal")
    val deleteAccountConfirmation: DeleteAccountConfirmation
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is page, confirm modal, then end modal, and createFromParcel reads in that
     * same order. Changing one side without the other would give each block another block's data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        deleteAccountInfo.writeToParcel(dest, flags)
        confirmInfo.writeToParcel(dest, flags)
        deleteAccountConfirmation.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<DeleteAccountInfoTranslationData> {
        override fun createFromParcel(parcel: Parcel): DeleteAccountInfoTranslationData {
            // Each nested CREATOR reads its own portion of the parcel, which advances the read
            // position for the next one.
            return DeleteAccountInfoTranslationData(
                DeleteAccountPage.CREATOR.createFromParcel(parcel),
                ConfirmDeleteAccount.CREATOR.createFromParcel(parcel),
                DeleteAccountConfirmation.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DeleteAccountInfoTranslationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteAccountInfoTranslationData> = Creator()
    }
}
