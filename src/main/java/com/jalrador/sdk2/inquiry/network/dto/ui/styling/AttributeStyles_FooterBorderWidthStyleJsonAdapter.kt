/*
 * Converts AttributeStyles.FooterBorderWidthStyle to and from a JSON object whose single "base"
 * key carries a StyleElements.MeasurementSet, read and written by Moshi's adapter for that type.
 * Other keys in the input are skipped, so only base survives a round trip.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_FooterBorderWidthStyleJsonAdapter(moshi: Moshi) :
  JsonAdapter<AttributeStyles.FooterBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(60) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.FooterBorderWidthStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.FooterBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each pass of the loop consumes one name and its value. hasNext turns false at the closing
      // brace, which endObject then consumes.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.FooterBorderWidthStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.FooterBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The name goes out before the delegate is called, whatever base holds, and the delegate then
    // writes the value.
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
