/*
 * Maps a JSON object with the optional keys base, label and error to and from
 * AttributeStyles.InputSelectTextFontSizeStyle, each value being a StyleElements.Measurement.
 * fromJson reads keys in any order, matches each one against options, and hands the value to a
 * Measurement adapter taken from the Moshi instance at construction. toJson writes the same three
 * keys back in a fixed order through that adapter. The two fields are set once, and no other state
 * survives between calls.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextFontSizeStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputSelectTextFontSizeStyle>() {
    /**
     * selectName returns the position of a key in this list, so indexes 0, 1 and 2 must stay
     * paired with the base, label and error branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "label",
            "error")

    /**
     * All three properties share the Measurement type, so one adapter lookup serves every branch
     * of both methods.
     */
    private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
            moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

    /**
     * Capacity 66 is the exact result length: a 21-character prefix, a 44-character type name and
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextFontSizeStyle").append(')') }

    public override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextFontSizeStyle {
        var base: StyleElements.Measurement? = null
        var label: StyleElements.Measurement? = null
        var error: StyleElements.Measurement? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementAdapter.fromJson(reader)
                1 -> label = nullableMeasurementAdapter.fromJson(reader)
                2 -> error = nullableMeasurementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the input leaves its property null, and a key seen twice keeps the
        // value read last.
        return AttributeStyles.InputSelectTextFontSizeStyle(
            base = base,
            label = label,
            error = error
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.InputSelectTextFontSizeStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three names are written on every call, even when a property is null, so the inner
        // adapter decides what appears for a missing measurement.
        writer.beginObject()
        writer.name("base")
        nullableMeasurementAdapter.toJson(writer, value_.base)
        writer.name("label")
        nullableMeasurementAdapter.toJson(writer, value_.label)
        writer.name("error")
        nullableMeasurementAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
