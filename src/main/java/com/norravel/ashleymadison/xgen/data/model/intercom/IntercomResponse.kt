/*
 * Pairs Intercom credentials with a flat string map of user attributes.
 */
package com.norravel.ashleymadison.xgen.data.model.intercom

import com.google.gson.annotations.SerializedName

data class IntercomResponse(
    @SerializedName("auth") val authorizationData: IntercomAuthData,
    @SerializedName("attributes") val userAttributes: Map<String, String>
) {
    /**
     * Looked up in the attributes under user_id on each read; empty string when that key is
     * absent.
     */
    val userId: String
        get() = userAttributes["user_id"] ?: ""
}
