/*
 * Maps AttributeStyles.InputSelectBorderColorStyle to and from a JSON object with a single
 * recognised key, base, whose value is a StyleElements.ComplexElementColor handled by a nested
 * adapter from the Moshi instance. Parsing ignores other keys, and writing always produces an
 * object with just the base name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectBorderColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(65) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderColorStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderColorStyle {
    // Starts null, so a missing base key, or one the nested adapter reads as null, gives a style
    // with a null base.
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectBorderColorStyle(base = base)
  }

  public override fun toJson(
    writer: JsonWriter,
    value_: AttributeStyles.InputSelectBorderColorStyle?
  ) {
    // Without this check value_.base below could not be read; a caller holding a nullable value
    // must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
