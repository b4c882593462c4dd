/*
 * Converts a RemoteImageHeightStyle to and from a JSON object with one key, "base", whose
 * Measurement value is read and written by a nested adapter taken from the Moshi instance.
 * fromJson scans the object and keeps only "base", and toJson writes it back under the same key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_RemoteImageHeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.RemoteImageHeightStyle>() {
  /**
   * Index 0 in this table is what selectName returns for "base"; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * Capacity 60 is the exact output length: 21 for the prefix, 38 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.RemoteImageHeightStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.RemoteImageHeightStyle {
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
    return AttributeStyles.RemoteImageHeightStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value: AttributeStyles.RemoteImageHeightStyle?):
      Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value.base)
    writer.endObject()
  }
}
