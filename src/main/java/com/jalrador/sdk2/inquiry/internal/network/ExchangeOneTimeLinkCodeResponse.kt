package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonClass

/** The server's answer to exchanging a one-time link code. */
internal class ExchangeOneTimeLinkCodeResponse {
    @JsonClass(generateAdapter = true)
    data class Metadata(val accessToken: String?)

    @JsonClass(generateAdapter = true)
    data class RelationshipData(val type: String?, val id: String?)
}
