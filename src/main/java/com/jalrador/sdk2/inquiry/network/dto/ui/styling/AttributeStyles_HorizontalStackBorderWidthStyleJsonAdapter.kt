/*
 * Reads a JSON object into a HorizontalStackBorderWidthStyle and writes one back out. The only key
 * it knows is "base", whose MeasurementSet value is parsed and written by a nested adapter that
 * Moshi provides when this adapter is constructed.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.HorizontalStackBorderWidthStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.MeasurementSet

public class AttributeStyles_HorizontalStackBorderWidthStyleJsonAdapter(moshi: Moshi) :
        JsonAdapter<HorizontalStackBorderWidthStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    /**
     * Fetched with an empty annotation set, so no qualified MeasurementSet adapter is chosen.
     */
    private val nullableMeasurementSetAdapter: JsonAdapter<MeasurementSet?> =
            moshi.adapter(MeasurementSet::class.java, emptySet(), "base")

    /**
     * Capacity 69 covers the full text: 21 for the prefix, 47 for the type name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(69) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackBorderWidthStyle").append(')') }

    public override fun fromJson(reader: JsonReader): HorizontalStackBorderWidthStyle {
        var base: MeasurementSet? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, in {"base":…,"x":1} the name base gives 0 and the name x gives -1.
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
        return HorizontalStackBorderWidthStyle(
            base = base,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HorizontalStackBorderWidthStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes {"base": ...}, with the nested adapter producing the value.
        writer.beginObject()
        writer.name("base")
        nullableMeasurementSetAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
