/*
 * Maps StepStyles.GovernmentIdStepImageLocalStyle to and from a JSON object with one key,
 * illustration. The value of that key is delegated to the container adapter obtained from Moshi,
 * so reading nests down to the base field one level lower. Unrecognized keys are skipped along
 * with their values, and writing emits illustration alone.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_GovernmentIdStepImageLocalStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.GovernmentIdStepImageLocalStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("illustration")

  /**
   * Moshi supplies this adapter at construction, so the container is decoded by its own adapter
   * rather than inline here.
   */
  private val nullableGovernmentIdStepImageLocalStyleContainerAdapter:
      JsonAdapter<StepStyles.GovernmentIdStepImageLocalStyleContainer?> =
      moshi.adapter(StepStyles.GovernmentIdStepImageLocalStyleContainer::class.java, emptySet(),
      "illustration")

  override fun toString(): kotlin.String = buildString(64) {
      append("GeneratedJsonAdapter(").append("StepStyles.GovernmentIdStepImageLocalStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): StepStyles.GovernmentIdStepImageLocalStyle {
    var illustration: StepStyles.GovernmentIdStepImageLocalStyleContainer? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> illustration =
            nullableGovernmentIdStepImageLocalStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader positioned at the next key, so
          // the loop can continue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.GovernmentIdStepImageLocalStyle(
        illustration
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.GovernmentIdStepImageLocalStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("illustration")
    nullableGovernmentIdStepImageLocalStyleContainerAdapter.toJson(writer, value_.illustration)
    writer.endObject()
  }
}
