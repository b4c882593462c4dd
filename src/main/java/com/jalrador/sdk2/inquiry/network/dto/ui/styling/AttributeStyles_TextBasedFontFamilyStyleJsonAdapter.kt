/*
 * Converts between a JSON object whose one known member is "base" and an
 * AttributeStyles.TextBasedFontFamilyStyle, passing that member's value to the FontName adapter
 * that Moshi supplies. fromJson and toJson share only the options table and that delegate, and
 * neither changes after construction.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.FontName

internal class AttributeStyles_TextBasedFontFamilyStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedFontFamilyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableFontNameAdapter: JsonAdapter<FontName?> =
      moshi.adapter(FontName::class.java, emptySet(), "base")

  /**
   * Capacity 62 is the exact length: 21 for the prefix, 40 for the type name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedFontFamilyStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontFamilyStyle {
    var base_: FontName? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" repeats, the later value overwrites the earlier one; if it is absent, base
        // stays null.
        0 -> base_ = nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedFontFamilyStyle(
        base = base_,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedFontFamilyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableFontNameAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
