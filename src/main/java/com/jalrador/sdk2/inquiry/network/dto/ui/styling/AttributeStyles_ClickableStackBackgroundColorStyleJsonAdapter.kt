/*
 * Converts AttributeStyles.ClickableStackBackgroundColorStyle to and from a JSON object whose only
 * key is "base". The StyleElements.ComplexElementColor value under that key goes through a nested
 * adapter that is looked up from Moshi once, when this adapter is built.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ClickableStackBackgroundColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ClickableStackBackgroundColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  /**
   * The capacity of 72 matches the result length: 21 for the prefix, 50 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackBackgroundColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackBackgroundColorStyle {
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
    return AttributeStyles.ClickableStackBackgroundColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackBackgroundColorStyle?) {
    // The style itself must be non-null, although its base may still be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every written object holds exactly one key, "base", which is the same key that fromJson
    // reads back.
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
