/*
 * Converts a DateSelectBorderColorStyle to and from a JSON object whose only recognised key is
 * "base". The value of "base" is passed to a nullable ComplexElementColor adapter obtained from
 * Moshi. Reading walks the object once, and a repeated "base" overwrites the earlier value.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_DateSelectBorderColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.DateSelectBorderColorStyle>() {
  /**
   * selectName returns index 0 for "base" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter:
      JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter<StyleElements.ComplexElementColor?>(StyleElements.ComplexElementColor::class.java,
      emptySet(), "base")

  public override fun toString(): String =
      buildString(64) {
          append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderColorStyle")
              .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBorderColorStyle {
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
    // If the object has no "base" key, the style is built with a null base.
    return AttributeStyles.DateSelectBorderColorStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.DateSelectBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The "base" name is always written, and the nullable delegate decides how a null base is
    // output.
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
