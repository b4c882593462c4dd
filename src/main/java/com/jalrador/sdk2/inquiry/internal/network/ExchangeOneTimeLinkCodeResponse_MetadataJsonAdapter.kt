/*
 * Converts Metadata to and from a JSON object with one string field, accessToken, using Moshi's
 * streaming reader and writer. fromJson walks the object's names against a prebuilt options table,
 * skips any name it does not know, and builds Metadata from whatever token it found. toJson writes
 * the same single field back. One string adapter is resolved from Moshi when the adapter is built
 * and is reused by both directions.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ExchangeOneTimeLinkCodeResponse_MetadataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeOneTimeLinkCodeResponse.Metadata>() {
    /**
     * selectName returns 0 when the next name is "accessToken" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): ExchangeOneTimeLinkCodeResponse.Metadata {
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key is absent or its value is JSON null, accessToken stays null and
                // Metadata is still built, because no missing-property check follows.
                0 -> accessToken = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExchangeOneTimeLinkCodeResponse.Metadata(
            accessToken = accessToken,
        )
    }

    override fun toJson(writer: JsonWriter, value: ExchangeOneTimeLinkCodeResponse.Metadata?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 62 is the exact output length: 21 characters for "GeneratedJsonAdapter(",
        // 40 for the type name and 1 for the closing parenthesis.
        return buildString(62) {
            append("GeneratedJsonAdapter(")
            append("ExchangeOneTimeLinkCodeResponse.Metadata")
            append(')')
        }
    }
}
