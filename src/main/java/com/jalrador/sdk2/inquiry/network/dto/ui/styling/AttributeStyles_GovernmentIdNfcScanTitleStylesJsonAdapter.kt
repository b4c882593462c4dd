/*
 * Reads and writes a GovernmentIdNfcScanTitleStyles as a JSON object with one known key, "base",
 * whose value is handed to a GovernmentIdNfcScanTitleStylesContainer adapter fetched from Moshi
 * once at construction. Neither direction keeps state between calls.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanTitleStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanTitleStylesContainer

public class AttributeStyles_GovernmentIdNfcScanTitleStylesJsonAdapter(moshi: Moshi) :
        JsonAdapter<GovernmentIdNfcScanTitleStyles>() {
    /**
     * selectName maps "base" to 0 and any other name to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableGovernmentIdNfcScanTitleStylesContainerAdapter:
            JsonAdapter<GovernmentIdNfcScanTitleStylesContainer?> =
            moshi.adapter(GovernmentIdNfcScanTitleStylesContainer::class.java, emptySet(), "base")

    /**
     * Capacity 68 is 21 for the prefix, 46 for the type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(68) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTitleStyles").append(')') }

    public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanTitleStyles {
        // Stays null when "base" is absent; a repeated "base" key overwrites it, so the last one
        // wins.
        var base: GovernmentIdNfcScanTitleStylesContainer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableGovernmentIdNfcScanTitleStylesContainerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader on the next name, ready for
                    // hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GovernmentIdNfcScanTitleStyles(
            base = base,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanTitleStyles?) {
        // Null input throws instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableGovernmentIdNfcScanTitleStylesContainerAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
