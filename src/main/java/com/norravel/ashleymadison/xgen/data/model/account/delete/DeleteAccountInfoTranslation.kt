/*
 * Holds the delete-account text that Gson reads from a JSON object under the key "deleteaccount",
 * split into its page, its confirm dialog and its end dialog. Both classes are Parcelable, so the
 * whole set can be passed in a Bundle.
 */
package com.norravel.ashleymadison.xgen.data.model.account.delete

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteAccountInfoTranslation(
        @SerializedName(value = "deleteaccount")
        val deleteAccountTranslation: DeleteAccountInfo
) : Parcelable {

    /**
     * Gson ignores Kotlin nullability, so a missing key leaves these non-null fields null.
     */
    @Parcelize
    data class DeleteAccountInfo(
            @SerializedName(value = "deleteAccountPage")
            val deleteAccountInfo: DeleteAccountPage,

            @SerializedName(value = "confirmModal")
            val confirmInfo: ConfirmDeleteAccount,

            @SerializedName(value = "endModal")
            val deleteAccountConfirmation: DeleteAccountConfirmation
    ) : Parcelable

}
