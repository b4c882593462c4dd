/*
 * Carries the server's reply to a purchase as a Parcelable, using Gson key names, with optional
 * feedback text to show the user. getError maps the raw error_code string onto a PostPurchaseError
 * constant.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

import android.os.Parcelable
import com.norravel.ashleymadison.xgen.data.model.error.PostPurchaseError
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostPurchaseResponse(
    val success: Boolean,
    val transaction_id: String? = null,
    val reason: String? = null,
    val error_code: String? = null,
    @SerializedName("transaction_feedback")
    val transactionFeedback: TransactionFeedback? = null
) : Parcelable {

    /**
     * Scans PostPurchaseError constants in declaration order and returns the first whose code
     * equals error_code, or null when none matches.
     */
    fun getError(): PostPurchaseError? {
        return PostPurchaseError.values().find { it.code == error_code }
    }

    @Parcelize
    data class TransactionFeedback(
        val title: String,
        val message: String?,
        val customer_support: String?,
        val cta: String,
        @SerializedName("combo_packages")
        val comboPackages: List<String>? = null
    ) : Parcelable
}
