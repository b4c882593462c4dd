/*
 * Username suggestion result; @JvmField exposes the fields directly, and suggestions can be
 * reassigned.
 */
package com.norravel.ashleymadison.xgen.data.model

data class SuggestedUserName(
    @JvmField val result: String? = "",
    @JvmField val message: String? = "",
    @JvmField var suggestions: List<String>? = emptyList()
)
