/*
 * Serializes a SpacerHeightStyle as a JSON object whose only field, "base", is a Measurement
 * converted by a nested Moshi adapter, and parses the same shape back. Parsing tolerates extra
 * keys, and writing rejects a null style.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_SpacerHeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.SpacerHeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.SpacerHeightStyle")
      .append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.SpacerHeightStyle {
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
    return AttributeStyles.SpacerHeightStyle(
        base = base
    )
  }

  /**
   * A null style throws here rather than writing a JSON null; wrapping this adapter with
   * nullSafe() handles null before this method runs.
   */
  public override fun toJson(writer: JsonWriter, value: AttributeStyles.SpacerHeightStyle?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value.base)
    writer.endObject()
  }
}
