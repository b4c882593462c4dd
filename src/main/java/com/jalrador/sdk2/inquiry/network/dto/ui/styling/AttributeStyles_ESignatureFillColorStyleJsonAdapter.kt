/*
 * Converts AttributeStyles.ESignatureFillColorStyle to and from a JSON object with one key,
 * "base". The value of that key is read and written by the adapter Moshi supplies for
 * StyleElements.SimpleElementColor. fromJson matches each key against the options table and builds
 * the style from what it collected, and toJson writes the key back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_ESignatureFillColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.ESignatureFillColorStyle>() {
  /**
   * Position 0 in this list is the branch in fromJson that assigns base, so the keys and the
   * branches must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(62) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureFillColorStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureFillColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key leaves base null, and a repeated key overwrites it, so the last one wins.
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
    return AttributeStyles.ESignatureFillColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureFillColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
