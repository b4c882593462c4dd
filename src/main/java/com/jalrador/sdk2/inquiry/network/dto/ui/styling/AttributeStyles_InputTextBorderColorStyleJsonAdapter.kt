/*
 * Reads and writes AttributeStyles.InputTextBorderColorStyle as a JSON object whose only
 * recognised key is base, holding an optional StyleElements.ComplexElementColor. fromJson scans
 * the object, decodes base through a ComplexElementColor adapter obtained from Moshi, and discards
 * every other key. toJson always writes a base entry through that same adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputTextBorderColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputTextBorderColorStyle>() {
    /**
     * With one name, selectName returns 0 for base and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
            moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

    /**
     * 63 is the exact length: 21 characters of prefix, 41 of type name and the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.InputTextBorderColorStyle").append(')') }

    public override
            fun fromJson(reader: JsonReader): AttributeStyles.InputTextBorderColorStyle {
        var base: StyleElements.ComplexElementColor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If base appears more than once, the last value wins, and if it never appears, base is
        // null.
        return AttributeStyles.InputTextBorderColorStyle(
            base = base
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.InputTextBorderColorStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The base name is written even when the value is null, and the color adapter decides what
        // follows it.
        writer.beginObject()
        writer.name("base")
        nullableComplexElementColorAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
