/*
 * Reads and writes StepStyles.GovernmentIdStepImageLocalStyleContainer as a JSON object whose only
 * recognized key is base, which holds a LocalImageComponentStyle handled by a nested Moshi
 * adapter. fromJson walks the object, keeps base, and skips any other key together with its value.
 * toJson writes the single base key back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_GovernmentIdStepImageLocalStyleContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.GovernmentIdStepImageLocalStyleContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableLocalImageComponentStyleAdapter:
      JsonAdapter<LocalImageComponentStyle?> =
      moshi.adapter(LocalImageComponentStyle::class.java, emptySet(), "base")

  override fun toString(): kotlin.String = buildString(73) {
      append("GeneratedJsonAdapter(").append("StepStyles.GovernmentIdStepImageLocalStyleContainer").append(')')
  }

  override fun fromJson(reader: JsonReader): StepStyles.GovernmentIdStepImageLocalStyleContainer {
    var base: LocalImageComponentStyle? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for base and -1 for any name that is not in the options table.
      when (reader.selectName(options)) {
        0 -> base = nullableLocalImageComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // If base never appears, the result holds null; if it appears more than once, the last value
    // read wins.
    reader.endObject()
    return StepStyles.GovernmentIdStepImageLocalStyleContainer(
        base
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: StepStyles.GovernmentIdStepImageLocalStyleContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    nullableLocalImageComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
