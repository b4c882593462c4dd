/*
 * Turns LocalImageWidthStyle into a one-member JSON object and back, with "base" carrying a
 * measurement that a nested Moshi adapter reads or writes. Unrecognized members are skipped, and a
 * missing "base" leaves the width's base null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.LocalImageWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Obtained by class lookup with no qualifier annotations.
   */
  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.LocalImageWidthStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageWidthStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate "base" replaces an earlier one.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.LocalImageWidthStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageWidthStyle?): Unit {
    // Throws instead of writing JSON null, so this adapter never emits a bare null; nullSafe()
    // adds that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
