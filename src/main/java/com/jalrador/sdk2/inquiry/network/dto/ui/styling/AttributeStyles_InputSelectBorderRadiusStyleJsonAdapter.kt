/*
 * Reads and writes AttributeStyles.InputSelectBorderRadiusStyle as a JSON object whose base key
 * carries a StyleElements.Measurement. The Measurement adapter comes from the Moshi instance at
 * construction; fromJson routes base to it and skips any other key, and toJson writes base alone.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectBorderRadiusStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectBorderRadiusStyle>() {
  /**
   * With one key, selectName can only return 0 for base or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(66) {
        // The capacity 66 matches the length of the finished string: 21 prefix characters, 44 for
        // the type name and the closing parenthesis.
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderRadiusStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectBorderRadiusStyle(base = base)
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputSelectBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
