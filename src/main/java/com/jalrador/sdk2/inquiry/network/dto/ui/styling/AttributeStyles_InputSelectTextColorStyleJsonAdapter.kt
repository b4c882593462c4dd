/*
 * Converts AttributeStyles.InputSelectTextColorStyle to and from a JSON object with the keys
 * value, placeholder, label and error, each a StyleElements.ComplexElementColor. One nested
 * adapter from the Moshi instance handles all four. fromJson collects them into locals by option
 * index and builds the style once the object closes, and toJson writes the four names in the same
 * order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectTextColorStyle>() {
  /**
   * The order here fixes the indices 0 to 3 that the when in fromJson matches, so both must change
   * together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("value", "placeholder", "label", "error")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "value")

  public override fun toString(): String =
      buildString(63) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextColorStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextColorStyle {
    // Named value_ but passed as the constructor's value argument; any field the JSON does not set
    // stays null in the result.
    var value_: StyleElements.ComplexElementColor? = null
    var placeholder: StyleElements.ComplexElementColor? = null
    var label: StyleElements.ComplexElementColor? = null
    var error: StyleElements.ComplexElementColor? = null
    reader.beginObject()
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
    return AttributeStyles.InputSelectTextColorStyle(
        value = value_,
        placeholder = placeholder,
        label = label,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputSelectTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // For example, a style with only label set still produces the names value, placeholder, label
    // and error in that order; the null entries go through the nested adapter and the writer's
    // null handling.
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
