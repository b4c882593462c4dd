/*
 * Turns a HorizontalStackBorderColorStyle into a JSON object with one "base" key, and back again.
 * The SimpleElementColor stored under that key is passed to a nested adapter retrieved from Moshi
 * at construction.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.HorizontalStackBorderColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor

public class AttributeStyles_HorizontalStackBorderColorStyleJsonAdapter(moshi: Moshi) :
        JsonAdapter<HorizontalStackBorderColorStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
            moshi.adapter(SimpleElementColor::class.java, emptySet(), "base")

    /**
     * Capacity 69 is a prefix of 21, a type name of 47 and a closing parenthesis of 1.
     */
    public override fun toString(): String = buildString(69) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackBorderColorStyle").append(')') }

    /**
     * Reads one object, accepting only "base" and skipping both the name and the value of every
     * other entry.
     */
    public override fun fromJson(reader: JsonReader): HorizontalStackBorderColorStyle {
        var base: SimpleElementColor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This call is needed to leave the reader positioned after this object for whatever reads
        // next.
        reader.endObject()
        return HorizontalStackBorderColorStyle(
            base = base,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HorizontalStackBorderColorStyle?) {
        // Callers holding a nullable value must use the nullSafe() wrapper, because this method
        // never writes JSON null for the object itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableSimpleElementColorAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
