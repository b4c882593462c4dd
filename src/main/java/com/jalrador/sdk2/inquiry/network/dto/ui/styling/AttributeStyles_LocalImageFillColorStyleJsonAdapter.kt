/*
 * Converts LocalImageFillColorStyle to and from a JSON object with optional "base" and
 * "background" color members. Reading matches names against a prebuilt list and hands each value
 * to one shared nested color adapter. Writing emits both names in a fixed order through that same
 * adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageFillColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.LocalImageFillColorStyle>() {
  /**
   * The index order here must match the when branches below: 0 is "base" and 1 is "background".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "background")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> = moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.LocalImageFillColorStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageFillColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    var background: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value, and a missing key leaves its local null.
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        1 -> background = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, name and value, so extra fields do not fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.LocalImageFillColorStyle(
        base = base,
        background = background
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageFillColorStyle?):
      Unit {
    // A null style is rejected rather than written as JSON null, because the output always opens
    // an object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.name("background")
    nullableSimpleElementColorAdapter.toJson(writer, value_.background)
    writer.endObject()
  }
}
