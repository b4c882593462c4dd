/*
 * Popup content for cancelling. Text fields default to empty strings, and the nested parts and the
 * benefits list default to null.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.cancel

data class CancellationPopup(
    val title: String? = "",
    val benefits: List<MicBenefitInfo>? = null,
    val notice: SyteFenNotice? = null,
    val customerSupport: MicCustomerSupport? = null,
    val confirmCTA: String? = "",
    val cancelCTA: String? = ""
)
