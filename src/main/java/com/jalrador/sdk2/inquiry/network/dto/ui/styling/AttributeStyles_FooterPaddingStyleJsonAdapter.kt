/*
 * Converts FooterPaddingStyle to and from a JSON object whose only known key, "base", holds a
 * MeasurementSet handled by Moshi's adapter for that type. Reading accepts extra keys, and a
 * missing "base" leaves the field null. Writing always emits "base". Callers that may pass a null
 * FooterPaddingStyle must wrap this adapter in nullSafe(), because toJson throws on null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.FooterPaddingStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.MeasurementSet

internal class AttributeStyles_FooterPaddingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<FooterPaddingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<MeasurementSet?> =
      moshi.adapter(MeasurementSet::class.java, emptySet(), "base")

  /**
   * The capacity of 56 is the exact output length: 21 for "GeneratedJsonAdapter(", 34 for the
   * class label and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.FooterPaddingStyle")
      .append(')') }

  override fun fromJson(reader: JsonReader): FooterPaddingStyle {
    var base: MeasurementSet? = null

    reader.beginObject()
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
    return FooterPaddingStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: FooterPaddingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
