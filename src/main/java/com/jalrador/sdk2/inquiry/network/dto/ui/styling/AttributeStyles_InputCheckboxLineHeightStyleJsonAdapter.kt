/*
 * Converts AttributeStyles.InputCheckboxLineHeightStyle to and from a JSON object keyed "base",
 * "description" and "error". Each value is a StyleElements.Measurement. This class handles only
 * the braces and key names and passes every value to one Measurement adapter taken from Moshi at
 * construction.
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
public class AttributeStyles_InputCheckboxLineHeightStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputCheckboxLineHeightStyle>() {
  /**
   * The order sets the indexes selectName returns: "base" 0, "description" 1, "error" 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * The capacity of 66 is the exact length: 21 characters for "GeneratedJsonAdapter(", 44 for the
   * type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputCheckboxLineHeightStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputCheckboxLineHeightStyle {
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order. A repeated key overwrites the earlier value, and a key that
      // never appears leaves its field null.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> description = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // An unknown name gives -1. Skipping both the name and its value leaves the reader on
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputCheckboxLineHeightStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputCheckboxLineHeightStyle?) {
    // A null style is rejected rather than written, so callers need the nullSafe wrapper to emit
    // JSON null.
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
