/*
 * Groups a modal flag, a gov-ID flag and a nickname, each null by default.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

data class VerificationDestination(
    val isModal : Boolean? =null,
    val isGovId : Boolean? =null,
    val nickname : String? = null

    )
