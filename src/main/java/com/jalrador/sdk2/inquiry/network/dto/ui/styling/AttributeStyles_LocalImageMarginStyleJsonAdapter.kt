/*
 * Serializes LocalImageMarginStyle, whose only field "base" is a measurement set, and reads it
 * back from a JSON object. The nested MeasurementSet adapter handles the value, while this adapter
 * only walks the enclosing object and ignores members other than "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageMarginStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.LocalImageMarginStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter:
      JsonAdapter<StyleElements.MeasurementSet?> = moshi.adapter(StyleElements.MeasurementSet::class.java,
      emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.LocalImageMarginStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageMarginStyle {
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each match reassigns base, so with {"base": A, "base": B} the result holds B.
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipName before skipValue drops the key and its whole value, nested objects
          // included.
          reader.skipValue()
        }
      }
    }
    // endObject is reached only after hasNext reports no more members.
    reader.endObject()
    return AttributeStyles.LocalImageMarginStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageMarginStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
