/*
 * Serializes a HorizontalStackBackgroundColorStyle as a JSON object with a "base" entry holding a
 * SimpleElementColor, and parses it back. The color itself goes through a SimpleElementColor
 * adapter that Moshi supplies once, when this adapter is created.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.HorizontalStackBackgroundColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor

public class AttributeStyles_HorizontalStackBackgroundColorStyleJsonAdapter(moshi: Moshi) :
        JsonAdapter<HorizontalStackBackgroundColorStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
            moshi.adapter(SimpleElementColor::class.java, emptySet(), "base")

    /**
     * Sized for 73 characters: 21 in the prefix, 51 in the type name and 1 in the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(73) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackBackgroundColorStyle").append(')') }

    public override fun fromJson(reader: JsonReader): HorizontalStackBackgroundColorStyle {
        // A missing "base" leaves this null; with two "base" keys the second value replaces the
        // first.
        var base: SimpleElementColor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Any name other than "base" yields -1 and is discarded below.
            when (reader.selectName(options)) {
                0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HorizontalStackBackgroundColorStyle(
            base = base,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HorizontalStackBackgroundColorStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always written; how a null base then appears depends on the nested adapter
        // and on the writer's serializeNulls setting.
        writer.name("base")
        nullableSimpleElementColorAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
