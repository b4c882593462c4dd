/*
 * Maps AttributeStyles.TextBasedTextColorStyle to and from a one-member JSON object, reading and
 * writing "base" through the SimpleElementColor adapter that Moshi supplies. fromJson collects the
 * value in a local variable and builds the style only after the whole object has been read.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor

internal class AttributeStyles_TextBasedTextColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedTextColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
      moshi.adapter(SimpleElementColor::class.java, emptySet(), "base")

  /**
   * 61 is 21 for "GeneratedJsonAdapter(", 39 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedTextColorStyle")
      .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedTextColorStyle {
    var base_: SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever the delegate returns is stored, including null, and a later duplicate "base"
        // replaces it.
        0 -> base_ = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedTextColorStyle(
        base = base_,
        )
  }

  public override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // A null base still writes the "base" name; whether the writer keeps it depends on its
    // serializeNulls setting.
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
