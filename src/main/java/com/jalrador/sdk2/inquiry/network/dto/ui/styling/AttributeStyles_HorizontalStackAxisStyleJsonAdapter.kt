/*
 * Maps a HorizontalStackAxisStyle to and from a JSON object whose only recognised key, "base",
 * holds an AxisContainer. The nested value is read and written by an AxisContainer adapter taken
 * from Moshi in the constructor.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.HorizontalStackAxisStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.AxisContainer

public class AttributeStyles_HorizontalStackAxisStyleJsonAdapter(moshi: Moshi) :
        JsonAdapter<HorizontalStackAxisStyle>() {
    /**
     * Built once and reused for every selectName call; index 0 is "base".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableAxisContainerAdapter: JsonAdapter<AxisContainer?> =
            moshi.adapter(AxisContainer::class.java, emptySet(), "base")

    /**
     * 62 is 21 for the prefix, plus 40 for "AttributeStyles.HorizontalStackAxisStyle", plus 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(62) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackAxisStyle").append(')') }

    public override fun fromJson(reader: JsonReader): HorizontalStackAxisStyle {
        var base: AxisContainer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whatever the nested adapter returns is kept as is, so base may end up null.
                0 -> base = nullableAxisContainerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys other than "base" have no effect on the result.
        return HorizontalStackAxisStyle(
            base = base,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HorizontalStackAxisStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableAxisContainerAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
