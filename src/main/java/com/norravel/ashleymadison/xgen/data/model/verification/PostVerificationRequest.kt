/*
 * Pairs a verification type string with a required skip flag.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

data class PostVerificationRequest(
    val type:String,
    val skip:Boolean
)
