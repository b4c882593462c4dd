/*
 * Reads and writes AttributeStyles.InputTextBorderWidthStyle as a JSON object whose only
 * recognised key, base, holds an optional StyleElements.MeasurementSet rather than a single
 * measurement. fromJson routes base through a MeasurementSet adapter obtained from Moshi and skips
 * everything else. toJson emits that one key through the same adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputTextBorderWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputTextBorderWidthStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    /**
     * The MeasurementSet type sets this apart from the sibling adapters that use Measurement, so
     * the JSON under base must match the set adapter's format.
     */
    private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
            moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

    /**
     * 63 is the exact length: a 21-character prefix, 41 characters of type name and one
     * parenthesis.
     */
    public override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.InputTextBorderWidthStyle").append(')') }

    public override
            fun fromJson(reader: JsonReader): AttributeStyles.InputTextBorderWidthStyle {
        var base: StyleElements.MeasurementSet? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // base is null unless the input contained it, and the last occurrence wins if the key
        // repeats.
        return AttributeStyles.InputTextBorderWidthStyle(
            base = base
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.InputTextBorderWidthStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The base name is written even when the value is null, and the set adapter decides what
        // follows it.
        writer.beginObject()
        writer.name("base")
        nullableMeasurementSetAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
