/*
 * Converts RelationshipData to and from a JSON object holding two strings, type and id. fromJson
 * matches each name against a two-entry options table, skips unknown names, and builds the object
 * once the closing brace is read. toJson writes both fields in a fixed order. A single string
 * adapter resolved from Moshi serves both fields in both directions.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ExchangeOneTimeLinkCodeResponse_RelationshipDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeOneTimeLinkCodeResponse.RelationshipData>() {
    /**
     * The position in this table is the index selectName returns, so "type" maps to 0 and "id"
     * maps to 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

    /**
     * This one adapter handles both fields. The "type" argument only names the field it was
     * requested for.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ExchangeOneTimeLinkCodeResponse.RelationshipData {
        var type: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                // If a name appears twice, the later value overwrites the earlier one. A missing
                // key leaves its variable null, and no check rejects that.
                1 -> id = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExchangeOneTimeLinkCodeResponse.RelationshipData(
            type = type,
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, value: ExchangeOneTimeLinkCodeResponse.RelationshipData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        // The output order is always type then id, whatever order the input used.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // 70 is the exact length: 21 for the prefix, 48 for
        // "ExchangeOneTimeLinkCodeResponse.RelationshipData" and 1 for ')'.
        return buildString(70) {
            append("GeneratedJsonAdapter(")
            append("ExchangeOneTimeLinkCodeResponse.RelationshipData")
            append(')')
        }
    }
}
