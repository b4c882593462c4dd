/*
 * Converts AttributeStyles.InputSelectBackgroundColorStyle to and from a JSON object whose only
 * known key is base, holding a StyleElements.ComplexElementColor. fromJson fills that one field
 * and skips every other key, and toJson always writes the base name and hands the value to the
 * nested adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectBackgroundColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectBackgroundColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Built once per adapter instance, so every later fromJson and toJson call reuses it instead of
   * looking it up again.
   */
  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(69) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBackgroundColorStyle")
            .append(')')
      }

  public override fun fromJson(
    reader: JsonReader
  ): AttributeStyles.InputSelectBackgroundColorStyle {
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    // An empty object, or one with only unknown keys, leaves base null; a repeated base key keeps
    // the last value read.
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
    return AttributeStyles.InputSelectBackgroundColorStyle(base = base)
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputSelectBackgroundColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
