/*
 * Maps AttributeStyles.InputRadioGroupFontSizeStyle to and from a JSON object whose "base",
 * "description" and "error" members each hold a StyleElements.Measurement. fromJson gathers the
 * three values into locals before building the style once the object closes. toJson writes them
 * back through the same shared Measurement adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "NOTHING_TO_INLINE",
  "REDUNDANT_PROJECTION",
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier"
)
public class AttributeStyles_InputRadioGroupFontSizeStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputRadioGroupFontSizeStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * Sized for 66 characters: 21 for "GeneratedJsonAdapter(", 44 for
   * "AttributeStyles.InputRadioGroupFontSizeStyle" and 1 for ')'.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupFontSizeStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupFontSizeStyle {
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"error":…,"base":…} sets indexes 2 then 0 and leaves description null.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> description = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // -1 marks a name outside options. Its value must also be skipped, or the next
          // hasNext/selectName would read that value as a name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The style is built only after endObject, so a malformed object throws before any instance
    // exists.
    return AttributeStyles.InputRadioGroupFontSizeStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupFontSizeStyle?) {
    // Null input throws instead of producing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableMeasurementAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableMeasurementAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
