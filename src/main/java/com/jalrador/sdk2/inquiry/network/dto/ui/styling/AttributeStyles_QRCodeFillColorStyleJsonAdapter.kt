/*
 * Reads and writes QRCodeFillColorStyle as a JSON object whose only recognized member, "base", is
 * a color handled by a nested adapter. Reading returns the style even when the object is empty,
 * and writing always names "base" whether or not its color is set.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_QRCodeFillColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.QRCodeFillColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> = moshi.adapter(StyleElements.SimpleElementColor::class.java,
      emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.QRCodeFillColorStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.QRCodeFillColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Matching "base" consumes its value through the color adapter and leaves the reader on
        // the next name.
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.QRCodeFillColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.QRCodeFillColorStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output shape is always {"base": ...}, and the nested adapter supplies the value part.
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
