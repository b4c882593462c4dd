/*
 * Handles JSON for LocalImageStrokeColorStyle, which has a single optional "base" color. fromJson
 * loops over the object's members, sends "base" to the shared color adapter and discards the rest.
 * toJson writes "base" inside a new object and passes even a null color through to that adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageStrokeColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.LocalImageStrokeColorStyle>() {
  /**
   * Name matching uses this precomputed list, so each lookup returns an index instead of comparing
   * strings every time.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> = moshi.adapter(StyleElements.SimpleElementColor::class.java,
      emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.LocalImageStrokeColorStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageStrokeColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    // beginObject fails if the current token is not an object, so a bare color value is not
    // accepted here.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.LocalImageStrokeColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageStrokeColorStyle?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
