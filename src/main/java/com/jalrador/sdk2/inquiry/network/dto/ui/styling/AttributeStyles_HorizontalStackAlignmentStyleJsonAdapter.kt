/*
 * Converts a HorizontalStackAlignmentStyle to and from a JSON object that carries a single
 * Position under "base". That value is passed both ways to a Position adapter obtained from Moshi
 * when this adapter is built.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.HorizontalStackAlignmentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position

public class AttributeStyles_HorizontalStackAlignmentStyleJsonAdapter(moshi: Moshi) :
        JsonAdapter<HorizontalStackAlignmentStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    /**
     * Requested with no qualifier annotations, so Moshi resolves the plain adapter for Position.
     */
    private val nullablePositionAdapter: JsonAdapter<Position?> = moshi.adapter(Position::class.java,
            emptySet(), "base")

    /**
     * Capacity 67 matches the returned text: 21 prefix characters, 45 for the type name and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(67) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackAlignmentStyle").append(')') }

    public override fun fromJson(reader: JsonReader): HorizontalStackAlignmentStyle {
        var base: Position? = null

        // Throws if the next token is not the start of an object.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullablePositionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace once hasNext reports no more names; the result is built only
        // after the whole object has been read.
        reader.endObject()
        return HorizontalStackAlignmentStyle(
            base = base,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HorizontalStackAlignmentStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullablePositionAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
