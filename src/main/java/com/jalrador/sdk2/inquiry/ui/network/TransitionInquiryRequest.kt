/*
 * Models the JSON body that asks the server to move an inquiry on from a step. Component
 * parameters are nested under data.attributes, and the source component and step are nested under
 * meta. The companion factory builds this nesting in one call.
 */
package com.jalrador.sdk2.inquiry.ui.network

import app.ui.components.UiComponent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class TransitionInquiryRequest(
    val data: Data,
    val meta: Meta
) {
    @JsonClass(generateAdapter = true)
    class Data(val attributes: Attributes)

    @JsonClass(generateAdapter = true)
    class Attributes(val componentParams: Map<String, ComponentParam>?)

    @JsonClass(generateAdapter = true)
    class Meta(
        val fromComponent: String,
        val fromStep: String
    )

    companion object {
        fun create(
            fromComponent: UiComponent,
            componentParams: Map<String, ComponentParam>,
            fromStep: String
        ): TransitionInquiryRequest {
            return TransitionInquiryRequest(
                data = Data(
                    attributes = Attributes(
                        componentParams = componentParams
                    )
                ),
                meta = Meta(
                    fromComponent = fromComponent.name,
                    fromStep = fromStep
                )
            )
        }
    }
}
