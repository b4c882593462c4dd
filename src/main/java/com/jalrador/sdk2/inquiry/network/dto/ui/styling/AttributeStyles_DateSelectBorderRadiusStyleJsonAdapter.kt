/*
 * Converts DateSelectBorderRadiusStyle to and from a JSON object whose only recognised key is
 * "base", handing that key's value to a Moshi adapter for Measurement. fromJson walks the object's
 * names, fills one local and then builds the style, while toJson writes the same single key back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.DateSelectBorderRadiusStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

public class AttributeStyles_DateSelectBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<DateSelectBorderRadiusStyle>() {
  /**
   * Index 0 of these options is "base", and selectName returns that index when the key is read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * Capacity 65 matches the output exactly: 21 characters of prefix, 43 of type name and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderRadiusStyle").append(')') }

  public override fun fromJson(reader: JsonReader): DateSelectBorderRadiusStyle {
    var base: Measurement? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableMeasurementAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DateSelectBorderRadiusStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DateSelectBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
