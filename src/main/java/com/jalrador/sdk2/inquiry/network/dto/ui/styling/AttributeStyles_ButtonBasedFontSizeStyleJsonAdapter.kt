/*
 * Serializes a button-based font size style as a JSON object whose only recognized key, "base",
 * carries a measurement handled by a Moshi-supplied adapter. Reading loops over the object's keys,
 * keeps the "base" value and skips the rest, then builds the style. Writing rejects a null style
 * and otherwise emits "base" through the same measurement adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ButtonBasedFontSizeStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ButtonBasedFontSizeStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * The capacity is 62, which is 21 prefix characters, 40 for the type name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedFontSizeStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedFontSizeStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so that an enclosing reader resumes after this object
    // instead of still being inside it.
    reader.endObject()
    return AttributeStyles.ButtonBasedFontSizeStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ButtonBasedFontSizeStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
