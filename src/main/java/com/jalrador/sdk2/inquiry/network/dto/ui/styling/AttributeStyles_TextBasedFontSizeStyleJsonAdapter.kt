/*
 * Reads and writes AttributeStyles.TextBasedFontSizeStyle as a JSON object whose only known
 * member, "base", goes through the Measurement adapter obtained from Moshi.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

internal class AttributeStyles_TextBasedFontSizeStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedFontSizeStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The third argument gives Moshi the field name to use in its error messages for this lookup.
   */
  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * 60 is 21 for "GeneratedJsonAdapter(", 38 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedFontSizeStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontSizeStyle {
    var base_: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base_ = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedFontSizeStyle(
        base = base_,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedFontSizeStyle?) {
    // A null style is rejected here rather than written as JSON null; only the base field inside
    // it may be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
