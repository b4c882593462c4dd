/*
 * Converts a StepStyles.StepSecondaryButtonComponentStyle to and from a JSON object with two
 * optional keys, "base" and "cancelDialogResume", both holding a
 * StepCancelButtonComponentStyleContainer. Both keys share one adapter obtained from Moshi.
 * fromJson fills two locals in whatever order the keys arrive, skips unknown keys, and builds the
 * result after endObject. toJson writes the two keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepSecondaryButtonComponentStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.StepSecondaryButtonComponentStyle>() {
  /**
   * Index 0 maps to "base" and index 1 to "cancelDialogResume" in the when inside fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base",
      "cancelDialogResume")

  /**
   * Although it is requested under the "base" label, this instance decodes and encodes
   * cancelDialogResume as well.
   */
  private val nullableStepCancelButtonComponentStyleContainerAdapter:
      JsonAdapter<StepStyles.StepCancelButtonComponentStyleContainer?> =
      moshi.adapter(StepStyles.StepCancelButtonComponentStyleContainer::class.java, emptySet(),
      "base")

  public override fun toString(): String =
      buildString(66) {
        append("GeneratedJsonAdapter(").append("StepStyles.StepSecondaryButtonComponentStyle")
            .append(')')
      }

  public override
      fun fromJson(reader: JsonReader): StepStyles.StepSecondaryButtonComponentStyle {
    var base: StepStyles.StepCancelButtonComponentStyleContainer? = null
    var cancelDialogResume: StepStyles.StepCancelButtonComponentStyleContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableStepCancelButtonComponentStyleContainerAdapter.fromJson(reader)
        // For {"base":{},"x":1}, base is set, the unknown "x" is skipped, and cancelDialogResume
        // stays null.
        1 -> cancelDialogResume =
            nullableStepCancelButtonComponentStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves its field null; a repeated key keeps the last value read.
    return StepStyles.StepSecondaryButtonComponentStyle(
        base = base,
        cancelDialogResume = cancelDialogResume
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: StepStyles.StepSecondaryButtonComponentStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableStepCancelButtonComponentStyleContainerAdapter.toJson(writer, value_.base)
    // Both keys are always written, base first, regardless of input order.
    writer.name("cancelDialogResume")
    nullableStepCancelButtonComponentStyleContainerAdapter.toJson(writer, value_.cancelDialogResume)
    writer.endObject()
  }
}
