/*
 * Reads and writes LocalImageHeightStyle as a JSON object whose only known member, "base", holds a
 * measurement handled by a nested adapter obtained from Moshi. Any other member is skipped on
 * read, and writing always emits "base" alone.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageHeightStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.LocalImageHeightStyle>() {
  /**
   * With a single entry, selectName yields 0 for "base" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.LocalImageHeightStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageHeightStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" appears more than once, the later value overwrites the earlier one.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.LocalImageHeightStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageHeightStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // A null base is passed straight to the nested adapter, which decides how the null is written.
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
