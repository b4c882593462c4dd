/*
 * Maps AttributeStyles.TextBasedFontWeightStyle to and from a one-member JSON object, reading or
 * writing "base" through the FontWeightContainer adapter from Moshi and skipping every other key.
 * The options table and the delegate are built once in the constructor and are only read
 * afterwards.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.FontWeightContainer

internal class AttributeStyles_TextBasedFontWeightStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedFontWeightStyle>() {
  /**
   * selectName returns index 0 for "base"; a name added here would need a matching branch in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableFontWeightContainerAdapter: JsonAdapter<FontWeightContainer?> =
      moshi.adapter(FontWeightContainer::class.java, emptySet(), "base")

  /**
   * 62 is 21 for the prefix, 40 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedFontWeightStyle")
      .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontWeightStyle {
    var base_: FontWeightContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base_ = nullableFontWeightContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Runs once hasNext reports no members left and consumes the closing brace, so a caller
    // reading an outer array or object continues at the next token.
    reader.endObject()
    return AttributeStyles.TextBasedFontWeightStyle(
        base = base_,
        )
  }

  public override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedFontWeightStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableFontWeightContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
