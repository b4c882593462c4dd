/*
 * Converts UpdateInquirySessionRequest to and from a JSON object whose only field, data, is a
 * nested object. The nested object is handled by a Data adapter looked up from Moshi. fromJson
 * skips unknown names and insists that data is present and not null, with a separate error for
 * each case. toJson writes data through the same nested adapter. The adapter stops at this outer
 * level; attributes are left to the Data adapter.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateInquirySessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateInquirySessionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The adapter is resolved once, when this adapter is built, and used for every read and write
     * of the nested object.
     */
    private val dataAdapter: JsonAdapter<UpdateInquirySessionRequest.Data> =
        moshi.adapter(UpdateInquirySessionRequest.Data::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): UpdateInquirySessionRequest {
        var data: UpdateInquirySessionRequest.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "data": null throws unexpectedNull here. The reported property name
                // is "data_", while the JSON name is "data".
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no data key was read, missingProperty is thrown. For example, {"other":1} skips
        // "other" and then fails here.
        return UpdateInquirySessionRequest(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateInquirySessionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The whole nested object, including its attributes, is written by dataAdapter.
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 = 21 for "GeneratedJsonAdapter(" + 27 for "UpdateInquirySessionRequest" + 1 for ')'.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("UpdateInquirySessionRequest")
            append(')')
        }
    }
}
