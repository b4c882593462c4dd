/*
 * Holds a server response whose only field is optional metadata.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OneTimeLinkCodeResponse(
    val meta: Metadata?
)
