/*
 * Converts AttributeStyles.InputSelectBorderWidthStyle to and from a JSON object with one known
 * key, base, holding a StyleElements.MeasurementSet. A MeasurementSet adapter fetched from the
 * Moshi instance at construction does the nested work in both directions; fromJson ignores
 * unrecognised keys and toJson writes only base.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectBorderWidthStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(65) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderWidthStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    // Input that is not an object, including JSON null, fails at beginObject before this loop;
    // inside it each name is either read as base or skipped together with its value.
    while (reader.hasNext()) {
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
    return AttributeStyles.InputSelectBorderWidthStyle(base = base)
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputSelectBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
