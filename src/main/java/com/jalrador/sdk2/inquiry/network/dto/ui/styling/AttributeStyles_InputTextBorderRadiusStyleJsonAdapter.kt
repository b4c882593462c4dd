/*
 * Reads and writes AttributeStyles.InputTextBorderRadiusStyle as a JSON object with a single
 * meaningful key, base, holding an optional StyleElements.Measurement. fromJson decodes base
 * through a Measurement adapter taken from Moshi and skips all other keys. toJson writes base back
 * through the same adapter, and it rejects a null instance.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputTextBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputTextBorderRadiusStyle>() {
    /**
     * The only known key sits at index 0, which is the case that fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
            moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

    /**
     * Capacity 64 equals the string length: 21 prefix, 42 type name and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(64) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.InputTextBorderRadiusStyle").append(')') }

    public override
            fun fromJson(reader: JsonReader): AttributeStyles.InputTextBorderRadiusStyle {
        var base: StyleElements.Measurement? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without base, or with only unknown keys, yields an instance whose base is
        // null.
        return AttributeStyles.InputTextBorderRadiusStyle(
            base = base
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.InputTextBorderRadiusStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output always has exactly one key, base, no matter which extra keys were present
        // when the value was read.
        writer.beginObject()
        writer.name("base")
        nullableMeasurementAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
