/*
 * Converts a StepStyles.StepBackgroundImageStyle to and from a JSON object whose only recognised
 * key, "base", holds a nested StepBackgroundImageStyleContainer. The nested object is decoded and
 * encoded by an adapter that Moshi supplies for that type. fromJson collects "base" into a local,
 * skips unknown keys, and builds the result after endObject. toJson mirrors this by always writing
 * the one key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepBackgroundImageStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.StepBackgroundImageStyle>() {
  /**
   * Index 0 here is the "base" branch of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableStepBackgroundImageStyleContainerAdapter:
      JsonAdapter<StepStyles.StepBackgroundImageStyleContainer?> =
      moshi.adapter(StepStyles.StepBackgroundImageStyleContainer::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(57) {
        append("GeneratedJsonAdapter(").append("StepStyles.StepBackgroundImageStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): StepStyles.StepBackgroundImageStyle {
    var base: StepStyles.StepBackgroundImageStyleContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested value is consumed entirely by the delegate adapter, so this loop sees only
        // top-level keys; a repeated "base" keeps the last value.
        0 -> base = nullableStepBackgroundImageStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {} or only unknown keys, base stays null.
    return StepStyles.StepBackgroundImageStyle(
        base = base
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: StepStyles.StepBackgroundImageStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The key is written even when base is null; whether "base": null then appears depends on the
    // writer's serializeNulls setting.
    nullableStepBackgroundImageStyleContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
