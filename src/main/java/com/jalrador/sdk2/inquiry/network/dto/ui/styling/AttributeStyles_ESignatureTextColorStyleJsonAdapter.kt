/*
 * Converts AttributeStyles.ESignatureTextColorStyle to and from a JSON object with four keys,
 * "value", "placeholder", "label" and "error", each holding a StyleElements.ComplexElementColor.
 * One delegate adapter serves all four keys. fromJson routes each recognised key to its own local
 * and builds the style once the object closes, and toJson writes the keys back in the same order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_ESignatureTextColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.ESignatureTextColorStyle>() {
  /**
   * The position of each name is its branch number in fromJson: 0 is value, 1 is placeholder, 2 is
   * label and 3 is error, so reordering this list without changing the when swaps fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "placeholder", "label", "error")

  /**
   * The lookup is labelled "value", yet the adapter is used for all four keys because they share
   * one type.
   */
  private val nullableComplexElementColorAdapter:
      JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "value")

  override fun toString(): String =
      buildString(62) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureTextColorStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureTextColorStyle {
    var value_: StyleElements.ComplexElementColor? = null
    var placeholder: StyleElements.ComplexElementColor? = null
    var label: StyleElements.ComplexElementColor? = null
    var error: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    // Any key left out of the input stays null; for example, {"label": ...} on its own yields a
    // style with only label set.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> placeholder = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> label = nullableComplexElementColorAdapter.fromJson(reader)
        3 -> error = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignatureTextColorStyle(
        value = value_,
        placeholder = placeholder,
        label = label,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableComplexElementColorAdapter.toJson(writer, value_.value)
    writer.name("placeholder")
    nullableComplexElementColorAdapter.toJson(writer, value_.placeholder)
    writer.name("label")
    nullableComplexElementColorAdapter.toJson(writer, value_.label)
    writer.name("error")
    nullableComplexElementColorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
