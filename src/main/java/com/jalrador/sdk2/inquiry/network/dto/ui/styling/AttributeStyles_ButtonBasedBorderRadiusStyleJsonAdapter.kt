/*
 * Maps a button-based border radius style to and from a JSON object that has one "base" key
 * holding a measurement. A measurement adapter taken from Moshi does the nested conversion in both
 * directions. Keys other than "base" are skipped on read, and an object with no "base" key yields
 * a style whose base is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ButtonBasedBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ButtonBasedBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * The capacity is 66, which is 21 characters of prefix, 44 of the type name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedBorderRadiusStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" occurs more than once, each occurrence is parsed and the last value overwrites
        // the earlier ones.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedBorderRadiusStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ButtonBasedBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The "base" name is written on every call, whatever the style holds, which mirrors the single
    // key the reader accepts.
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
