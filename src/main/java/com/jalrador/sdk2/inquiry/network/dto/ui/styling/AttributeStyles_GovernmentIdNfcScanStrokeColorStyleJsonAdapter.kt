/*
 * Maps the NFC scan stroke color style to and from a JSON object with one key, "base", whose value
 * is a StyleElements.ComplexElementColor handled by the adapter Moshi supplies for that type. Keys
 * other than "base" are read past and dropped, so they are lost on a read-then-write round trip.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanStrokeColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor

public class AttributeStyles_GovernmentIdNfcScanStrokeColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanStrokeColorStyle>() {
  /**
   * With a single name, selectName can only return 0 for "base" or -1 for anything else, so the
   * when below needs no other branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  /**
   * 73 is 21 plus 51 plus 1.
   */
  public override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanStrokeColorStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanStrokeColorStyle {
    var _base: ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GovernmentIdNfcScanStrokeColorStyle(
      base = _base,
    )
  }


  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanStrokeColorStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
