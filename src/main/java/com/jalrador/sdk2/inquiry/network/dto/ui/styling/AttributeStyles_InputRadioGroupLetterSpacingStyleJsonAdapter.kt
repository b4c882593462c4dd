/*
 * Translates AttributeStyles.InputRadioGroupLetterSpacingStyle to and from a JSON object with the
 * three StyleElements.Measurement members "base", "description" and "error". Key lookup uses a
 * prebuilt JsonReader.Options table. Each value goes through one Measurement adapter obtained from
 * Moshi, so the wire form of a spacing value is decided by that adapter, not here.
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
public class AttributeStyles_InputRadioGroupLetterSpacingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputRadioGroupLetterSpacingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * 71 = 21 for the prefix + 49 for "AttributeStyles.InputRadioGroupLetterSpacingStyle" + 1 for
   * ')'.
   */
  public override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupLetterSpacingStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupLetterSpacingStyle {
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Fields start as null and are overwritten as keys are seen. When a key occurs twice, the
      // last occurrence wins.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> description = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Extra keys the style does not know are skipped rather than rejected, so added server
          // fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupLetterSpacingStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupLetterSpacingStyle?) {
    // The NullPointerException points callers to nullSafe() for writing a nullable style.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is emitted even when its field is null, and the null is handed to the Measurement
    // adapter as is.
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
