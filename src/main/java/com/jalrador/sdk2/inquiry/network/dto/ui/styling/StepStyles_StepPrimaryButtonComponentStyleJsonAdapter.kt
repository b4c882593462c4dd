/*
 * Converts a StepStyles.StepPrimaryButtonComponentStyle to and from a JSON object with two
 * optional keys, "base" and "cancelDialogClose", both holding a
 * StepSubmitButtonComponentStyleContainer. A single adapter from Moshi decodes and encodes both
 * values, because they share a type. fromJson reads the keys in any order into two locals, skips
 * unknown keys, and builds the result after endObject. toJson writes both keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepPrimaryButtonComponentStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.StepPrimaryButtonComponentStyle>() {
  /**
   * selectName returns 0 for "base" and 1 for "cancelDialogClose"; reordering this list would swap
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base",
      "cancelDialogClose")

  /**
   * The "base" label is passed when the adapter is requested, yet the same instance also handles
   * cancelDialogClose.
   */
  private val nullableStepSubmitButtonComponentStyleContainerAdapter:
      JsonAdapter<StepStyles.StepSubmitButtonComponentStyleContainer?> =
      moshi.adapter(StepStyles.StepSubmitButtonComponentStyleContainer::class.java, emptySet(),
      "base")

  public override fun toString(): String =
      buildString(64) {
        append("GeneratedJsonAdapter(").append("StepStyles.StepPrimaryButtonComponentStyle")
            .append(')')
      }

  public override
      fun fromJson(reader: JsonReader): StepStyles.StepPrimaryButtonComponentStyle {
    var base: StepStyles.StepSubmitButtonComponentStyleContainer? = null
    var cancelDialogClose: StepStyles.StepSubmitButtonComponentStyleContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableStepSubmitButtonComponentStyleContainerAdapter.fromJson(reader)
        // For {"cancelDialogClose":{}}, base stays null and only cancelDialogClose is set.
        1 -> cancelDialogClose =
            nullableStepSubmitButtonComponentStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either field may be null if its key was absent.
    return StepStyles.StepPrimaryButtonComponentStyle(
        base = base,
        cancelDialogClose = cancelDialogClose
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: StepStyles.StepPrimaryButtonComponentStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableStepSubmitButtonComponentStyleContainerAdapter.toJson(writer, value_.base)
    // Output order is always base then cancelDialogClose, whatever order the input used.
    writer.name("cancelDialogClose")
    nullableStepSubmitButtonComponentStyleContainerAdapter.toJson(writer, value_.cancelDialogClose)
    writer.endObject()
  }
}
