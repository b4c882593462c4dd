/*
 * Maps a JSON object with the keys base, label and error, each an optional
 * StyleElements.Measurement, to and from AttributeStyles.InputSelectTextLetterSpacingStyle. On
 * read, it walks the object once and routes each known key through one shared Measurement adapter,
 * skipping any other key. On write, it emits the three keys in a fixed order through the same
 * adapter. The adapter and the option table are built once in the constructor, and no other state
 * is kept between calls.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextLetterSpacingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputSelectTextLetterSpacingStyle>() {
    /**
     * The order here defines the indexes that selectName returns: base is 0, label is 1 and error
     * is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "label",
            "error")

    private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
            moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

    /**
     * 71 is the exact length: 21 prefix characters plus 49 for the type name plus one parenthesis.
     */
    public override fun toString(): String = buildString(71) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextLetterSpacingStyle").append(')') }

    public override
            fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextLetterSpacingStyle {
        var base: StyleElements.Measurement? = null
        var label: StyleElements.Measurement? = null
        var error: StyleElements.Measurement? = null
        // This fails unless the next token opens an object, so a bare null or an array here is
        // rejected.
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
        // Properties whose keys never appeared stay null, and a repeated key overwrites the
        // earlier value.
        return AttributeStyles.InputSelectTextLetterSpacingStyle(
            base = base,
            label = label,
            error = error
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.InputSelectTextLetterSpacingStyle?) {
        // A null value is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key order in the output is always base, label, error, whatever order the input used.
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
