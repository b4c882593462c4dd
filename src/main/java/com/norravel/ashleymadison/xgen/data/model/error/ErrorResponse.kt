/*
 * Maps the "message" key of an error JSON body, which may be null.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("message")
    val message: String?,
)
