/*
 * Converts one AppdomeThreatEvent to and from a JSON object with three required strings: name,
 * timestamp and reasonData. fromJson reads names through a three-entry options table, rejects an
 * explicit null as soon as it is read, and skips unknown names. After the closing brace it rejects
 * any field that never appeared. toJson writes all three fields in a fixed order. One string
 * adapter from Moshi serves every field.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateInquirySessionRequest_AppdomeThreatEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateInquirySessionRequest.AppdomeThreatEvent>() {
    /**
     * selectName maps "name" to 0, "timestamp" to 1 and "reasonData" to 2, and any other name to
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "timestamp", "reasonData")

    /**
     * A single string adapter is shared by all three fields. The "name" argument only labels the
     * request.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(
        reader: JsonReader
    ): UpdateInquirySessionRequest.AppdomeThreatEvent {
        var name: String? = null
        var timestamp: String? = null
        var reasonData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value fails at this point, while reading is still in progress. Later
                // fields are never read.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> reasonData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonData", "reasonData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing checks run in argument order, so only the first absent field is reported.
        // For example, {"name":"x"} fails on timestamp, even though reasonData is also missing.
        return UpdateInquirySessionRequest.AppdomeThreatEvent(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            reasonData = reasonData ?: throw Util.missingProperty("reasonData", "reasonData", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UpdateInquirySessionRequest.AppdomeThreatEvent?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is always name, timestamp, reasonData, whatever the input order was.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("reasonData")
        stringAdapter.toJson(writer, value.reasonData)
        writer.endObject()
    }

    override fun toString(): String {
        // 68 = 21 for "GeneratedJsonAdapter(" + 46 for
        // "UpdateInquirySessionRequest.AppdomeThreatEvent" + 1 for ')'.
        return buildString(68) {
            append("GeneratedJsonAdapter(")
            append("UpdateInquirySessionRequest.AppdomeThreatEvent")
            append(')')
        }
    }
}
