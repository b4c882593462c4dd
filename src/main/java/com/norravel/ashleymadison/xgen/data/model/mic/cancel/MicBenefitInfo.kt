/*
 * One benefit row that pairs an icon value with its text.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.cancel

data class MicBenefitInfo(
    val icon: String? = "",
    val text: String? = ""
)
