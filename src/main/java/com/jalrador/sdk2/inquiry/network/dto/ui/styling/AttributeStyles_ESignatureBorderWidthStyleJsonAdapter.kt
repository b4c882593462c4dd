/*
 * Turns ESignatureBorderWidthStyle into a JSON object with one "base" member and back again,
 * delegating that member to Moshi's MeasurementSet adapter. Every other key in the input is
 * skipped without error.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureBorderWidthStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.MeasurementSet

public class AttributeStyles_ESignatureBorderWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ESignatureBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<MeasurementSet?> =
      moshi.adapter(MeasurementSet::class.java, emptySet(), "base")

  /**
   * The capacity of 64 is 21 prefix characters, plus 42 for
   * "AttributeStyles.ESignatureBorderWidthStyle", plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderWidthStyle").append(')') }

  public override fun fromJson(reader: JsonReader): ESignatureBorderWidthStyle {
    var base: MeasurementSet? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // selectName matches against the prebuilt options and returns 0 for "base". For any other
        // name it returns -1 without consuming the name, which is why the skip branch calls
        // skipName.
        0 -> base = this.nullableMeasurementSetAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ESignatureBorderWidthStyle(
        base = base,
    )
  }

  /**
   * Writes exactly one member, in the order beginObject, the "base" name, the delegated value,
   * then endObject.
   */
  public override fun toJson(writer: JsonWriter, value_: ESignatureBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
