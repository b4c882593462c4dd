/*
 * Maps GovernmentIdNfcScanBackgroundColorStyle to and from a JSON object with three optional
 * ComplexElementColor keys: "base", "hintSheet" and "errorModal". One nested adapter from Moshi
 * serves all three fields. fromJson fills whichever keys appear, in any order, leaves absent ones
 * null and skips unknown names. toJson writes all three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor

internal class AttributeStyles_GovernmentIdNfcScanBackgroundColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<GovernmentIdNfcScanBackgroundColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "hintSheet", "errorModal")

  /**
   * The "base" label is only the field name passed to Moshi for this lookup; the same adapter also
   * decodes and encodes hintSheet and errorModal.
   */
  private val nullableComplexElementColorAdapter:
      JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(")
      .append("AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanBackgroundColorStyle {
    var base: ComplexElementColor? = null
    var hintSheet: ComplexElementColor? = null
    var errorModal: ComplexElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position in options, so 1 means "hintSheet" and 2 means
      // "errorModal"; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> hintSheet = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> errorModal = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that the enclosing reader resumes after this object.
    reader.endObject()
    return GovernmentIdNfcScanBackgroundColorStyle(
        base = base,
        hintSheet = hintSheet,
        errorModal = errorModal
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: GovernmentIdNfcScanBackgroundColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.name("hintSheet")
    nullableComplexElementColorAdapter.toJson(writer, value_.hintSheet)
    writer.name("errorModal")
    nullableComplexElementColorAdapter.toJson(writer, value_.errorModal)
    writer.endObject()
  }
}
