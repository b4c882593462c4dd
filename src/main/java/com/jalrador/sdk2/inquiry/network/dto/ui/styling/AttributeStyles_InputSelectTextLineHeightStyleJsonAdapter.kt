/*
 * Converts AttributeStyles.InputSelectTextLineHeightStyle to and from a JSON object with the keys
 * base, label and error, all read and written as optional StyleElements.Measurement values.
 * fromJson collects the three values in local variables while it scans the object, ignores any
 * other key, and then builds the object once it reaches the end. toJson writes every key in a
 * fixed order through the same Measurement adapter. Both methods depend only on the two fields set
 * at construction.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextLineHeightStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputSelectTextLineHeightStyle>() {
    /**
     * The branch numbers in fromJson follow this order, so inserting or reordering names means
     * renumbering the when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "label",
            "error")

    private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
            moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

    /**
     * Initial capacity 68 fits the result exactly: 21 for the prefix, 46 for the type name and 1
     * for the parenthesis.
     */
    public override fun toString(): String = buildString(68) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextLineHeightStyle").append(')') }

    public override
            fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextLineHeightStyle {
        // The locals start null, so an empty object {} yields an instance with all three
        // properties null.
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
        // Consumes the closing brace so the reader is positioned after this object for the caller.
        reader.endObject()
        return AttributeStyles.InputSelectTextLineHeightStyle(
            base = base,
            label = label,
            error = error
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.InputSelectTextLineHeightStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties are still given a name and passed to the inner adapter unchanged.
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
