/*
 * Pairs a show flag with an optional icon resource id, hidden by default.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

data class VerificationBadgeModel(
    val shouldShow:Boolean = false,
    val iconRes:Int? = null,

    )
