/*
 * Models a request body of the form {"data":{"attributes":{...}}} whose attributes carry optional
 * GPS values and an optional list of threat events. create wraps the four values in Attributes and
 * then Data, so callers never build the nesting by hand.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class UpdateInquirySessionRequest(
    val data: Data,
) {
    companion object {
        /**
         * Every argument is nullable and is passed through unchanged. A null argument therefore
         * gives a null attribute.
         */
        fun create(
            gpsLongitude: Double?,
            gpsLatitude: Double?,
            gpsPrecision: String?,
            appdomeThreatEvents: List<AppdomeThreatEvent>?
        ): UpdateInquirySessionRequest {
            return UpdateInquirySessionRequest(
                data = Data(
                    Attributes(
                        gpsLongitude,
                        gpsLatitude,
                        gpsPrecision,
                        appdomeThreatEvents
                    )
                )
            )
        }
    }

    @JsonClass(generateAdapter = true)
    class Data(val attributes: Attributes)

    /**
     * Each field defaults to null, so Attributes can be built with any subset of values.
     */
    @JsonClass(generateAdapter = true)
    class Attributes(
        val gpsLongitude: Double? = null,
        val gpsLatitude: Double? = null,
        val gpsPrecision: String? = null,
        val appdomeThreatEvents: List<AppdomeThreatEvent>? = null,
    )

    /**
     * All three fields are non-null strings. timestamp is kept as text, and no format is checked
     * here.
     */
    @JsonClass(generateAdapter = true)
    class AppdomeThreatEvent(
        val name: String,
        val timestamp: String,
        val reasonData: String,
    )
}
