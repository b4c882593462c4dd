/*
 * Turns GovernmentIdNfcScanFillColorStyle into a JSON object and back, with the keys "base",
 * "background" and "highlight", each a ComplexElementColor handled by one shared Moshi adapter.
 * Reading collects the three values into local variables and builds the style only after the
 * object ends; a key that is not present stays null. Writing emits the keys in the same order as
 * the options list.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanFillColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor

internal class AttributeStyles_GovernmentIdNfcScanFillColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<GovernmentIdNfcScanFillColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "background", "highlight")

  private val nullableComplexElementColorAdapter:
      JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  /**
   * The capacity of 71 is 21 for "GeneratedJsonAdapter(", 49 for the class label and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(")
      .append("AttributeStyles.GovernmentIdNfcScanFillColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanFillColorStyle {
    var base: ComplexElementColor? = null
    var background: ComplexElementColor? = null
    var highlight: ComplexElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For input with "highlight" before "base", the loop assigns highlight first and base
        // second, so the order of keys in the JSON does not matter.
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> background = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> highlight = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName has to run before this call;
          // skipping the value then leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GovernmentIdNfcScanFillColorStyle(
        base = base,
        background = background,
        highlight = highlight
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: GovernmentIdNfcScanFillColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.name("background")
    nullableComplexElementColorAdapter.toJson(writer, value_.background)
    writer.name("highlight")
    nullableComplexElementColorAdapter.toJson(writer, value_.highlight)
    writer.endObject()
  }
}
