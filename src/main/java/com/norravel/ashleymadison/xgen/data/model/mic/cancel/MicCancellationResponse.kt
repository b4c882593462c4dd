/*
 * Cancellation reply in which the JSON key templateContent fills cancellationInfoDetails.
 * Eligibility is nullable and defaults to false.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.cancel

import com.google.gson.annotations.SerializedName

data class MicCancellationResponse(
    val isEligibleForPurchase: Boolean? = false,
    @SerializedName("templateContent") val cancellationInfoDetails: CancellationInfoDetails? = null
)
