/*
 * Parses and writes TransitionInquiryRequest.Data with Moshi, and the single "attributes" key is
 * required. Parsing walks the object's keys, skips unknown ones and hands the attributes value to
 * an adapter obtained from the Moshi instance. Writing emits only that one key.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TransitionInquiryRequest_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransitionInquiryRequest.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "attributes",
    )
    private val attributesAdapter: JsonAdapter<TransitionInquiryRequest.Attributes> =
        moshi.adapter(TransitionInquiryRequest.Attributes::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(${"TransitionInquiryRequest.Data"})"

    override fun fromJson(reader: JsonReader): TransitionInquiryRequest.Data {
        reader.beginObject()
        // This starts as null so that a key missing from the input can be detected after the loop.
        var attributes: TransitionInquiryRequest.Attributes? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for attributes fails here at once instead of being
                    // treated as absent, and a repeated key keeps the later value.
                    attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                }
            }
        }
        reader.endObject()
        return TransitionInquiryRequest.Data(
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransitionInquiryRequest.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
