/*
 * Parses and writes a HorizontalStackBorderRadiusStyle as a JSON object whose "base" key carries a
 * Measurement. Both directions use a Measurement adapter looked up from Moshi once, in the
 * constructor.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.HorizontalStackBorderRadiusStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

public class AttributeStyles_HorizontalStackBorderRadiusStyleJsonAdapter(moshi: Moshi) :
        JsonAdapter<HorizontalStackBorderRadiusStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
            moshi.adapter(Measurement::class.java, emptySet(), "base")

    /**
     * 70 is 21 prefix characters, plus 48 for the type name, plus 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(70) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackBorderRadiusStyle").append(')') }

    public override fun fromJson(reader: JsonReader): HorizontalStackBorderRadiusStyle {
        // This is the default when the key is absent, so {} parses to a style whose base is null.
        var base: Measurement? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue must both run, name first, to step over one unknown
                    // entry entirely.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HorizontalStackBorderRadiusStyle(
            base = base,
        )
    }

    /**
     * Throws on null input rather than emitting JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: HorizontalStackBorderRadiusStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        // Uses the same nested adapter as fromJson for the base value.
        nullableMeasurementAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
