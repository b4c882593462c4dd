/*
 * Adapts ESignatureBorderRadiusStyle to and from a JSON object with one "base" member holding a
 * Measurement. It uses the same read loop and write sequence as the other style adapters here.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureBorderRadiusStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

public class AttributeStyles_ESignatureBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ESignatureBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderRadiusStyle").append(')') }

  /**
   * beginObject throws if the next token is not an object start. An empty object yields a style
   * with base null.
   */
  public override fun fromJson(reader: JsonReader): ESignatureBorderRadiusStyle {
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
    // The loop exits only once hasNext is false, so this call consumes the closing brace and
    // leaves the reader positioned after the object.
    reader.endObject()
    return ESignatureBorderRadiusStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ESignatureBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
