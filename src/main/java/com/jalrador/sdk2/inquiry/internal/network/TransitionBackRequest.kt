/*
 * Holds one step name nested under meta, so the class serializes as {"meta":{"fromStep":...}}.
 * createFromStep builds it without the caller making a Meta first.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class TransitionBackRequest(
    val meta: Meta,
) {
    @JsonClass(generateAdapter = true)
    class Meta(val fromStep: String)

    companion object {
        fun createFromStep(fromStep: String): TransitionBackRequest {
            return TransitionBackRequest(Meta(fromStep = fromStep))
        }
    }
}
