/*
 * Converts a StepStyles.StepBackgroundImageNameContainer to and from a JSON object with one
 * optional "localName" string, handing the value itself to a nullable String adapter obtained from
 * Moshi. fromJson accepts the key anywhere in the object, skips every other key, and builds the
 * container only after the closing brace is consumed; toJson always writes the same single key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepBackgroundImageNameContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.StepBackgroundImageNameContainer>() {
  /**
   * selectName returns index 0 for "localName", which must match the 0 branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("localName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "localName")

  public override fun toString(): String =
      buildString(65) {
        append("GeneratedJsonAdapter(").append("StepStyles.StepBackgroundImageNameContainer")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): StepStyles.StepBackgroundImageNameContainer {
    var localName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key leaves localName null; if the key repeats, the last value read wins.
        0 -> localName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader passes the whole unknown value, nested
          // objects included, before hasNext runs again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.StepBackgroundImageNameContainer(
        localName = localName
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: StepStyles.StepBackgroundImageNameContainer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localName")
    nullableStringAdapter.toJson(writer, value_.localName)
    writer.endObject()
  }
}
