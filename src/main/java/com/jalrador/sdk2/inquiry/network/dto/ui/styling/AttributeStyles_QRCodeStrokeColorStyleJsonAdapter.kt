/*
 * Reads and writes QRCodeStrokeColorStyle, a style with one optional "base" stroke color, as a
 * JSON object. The object is scanned member by member: "base" goes to a nested color adapter,
 * anything else is skipped, and the style is built once the object closes.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_QRCodeStrokeColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.QRCodeStrokeColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Looked up from Moshi once, when this adapter is built.
   */
  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> = moshi.adapter(StyleElements.SimpleElementColor::class.java,
      emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.QRCodeStrokeColorStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.QRCodeStrokeColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the unknown member's value, nested contents included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.QRCodeStrokeColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.QRCodeStrokeColorStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // Because the name is written first, the nested adapter's output becomes the value of "base".
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
