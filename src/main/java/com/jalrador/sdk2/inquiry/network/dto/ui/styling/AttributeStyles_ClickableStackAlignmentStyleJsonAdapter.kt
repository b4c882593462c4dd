/*
 * Converts AttributeStyles.ClickableStackAlignmentStyle to and from a JSON object with one key,
 * "base". The StyleElements.Position value under that key is handled in both directions by a
 * nested adapter that is fetched from Moshi at construction.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ClickableStackAlignmentStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ClickableStackAlignmentStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

  /**
   * The capacity of 66 is the exact output length: 21 prefix characters, 44 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackAlignmentStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackAlignmentStyle {
    var base: StyleElements.Position? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys other than "base" are skipped along with their values, so an object that carries
      // extra keys still parses.
      when (reader.selectName(options)) {
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackAlignmentStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackAlignmentStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
