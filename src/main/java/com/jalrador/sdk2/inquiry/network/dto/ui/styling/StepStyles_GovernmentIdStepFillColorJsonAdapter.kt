/*
 * Converts a JSON object with the keys base, governmentIdSelectOptionIcon and capturePageHintIcon
 * to and from StepStyles.GovernmentIdStepFillColor using Moshi. When reading, each key is matched
 * against a fixed options table, and its value is handed to one shared SimpleElementColor adapter.
 * When writing, the same three keys are emitted in the same order through that adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_GovernmentIdStepFillColorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.GovernmentIdStepFillColor>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is base, 1 is
   * governmentIdSelectOptionIcon and 2 is capturePageHintIcon.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base",
      "governmentIdSelectOptionIcon", "capturePageHintIcon")

  /**
   * One adapter serves all three fields because they share the same type.
   */
  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  override fun toString(): kotlin.String = buildString(58) {
      append("GeneratedJsonAdapter(").append("StepStyles.GovernmentIdStepFillColor").append(')')
  }

  override fun fromJson(reader: JsonReader): StepStyles.GovernmentIdStepFillColor {
    var base: StyleElements.SimpleElementColor? = null
    var governmentIdSelectOptionIcon: StyleElements.SimpleElementColor? = null
    var capturePageHintIcon: StyleElements.SimpleElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        1 -> governmentIdSelectOptionIcon = nullableSimpleElementColorAdapter.fromJson(reader)
        2 -> capturePageHintIcon = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A key absent from the input leaves its variable null, so that field is built as null; a
    // repeated key keeps the last value read.
    reader.endObject()
    return StepStyles.GovernmentIdStepFillColor(
        base,
        governmentIdSelectOptionIcon,
        capturePageHintIcon
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.GovernmentIdStepFillColor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Every key is written even when its value is null, and the nested adapter decides how a null
    // is written.
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.name("governmentIdSelectOptionIcon")
    nullableSimpleElementColorAdapter.toJson(writer, value_.governmentIdSelectOptionIcon)
    writer.name("capturePageHintIcon")
    nullableSimpleElementColorAdapter.toJson(writer, value_.capturePageHintIcon)
    writer.endObject()
  }
}
