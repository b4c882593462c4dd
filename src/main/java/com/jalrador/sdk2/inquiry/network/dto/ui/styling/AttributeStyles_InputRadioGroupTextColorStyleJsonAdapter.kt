/*
 * Converts AttributeStyles.InputRadioGroupTextColorStyle to and from a JSON object keyed base,
 * description and error. One SimpleElementColor adapter from the Moshi instance serves all three
 * fields, and fromJson dispatches on the index that the options table gives each key. Missing keys
 * leave fields null, unknown keys are skipped, and writing emits all three names in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputRadioGroupTextColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputRadioGroupTextColorStyle>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * base being 0, description 1 and error 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(67) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupTextColorStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupTextColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    var description: StyleElements.SimpleElementColor? = null
    var error: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, its branch runs twice and the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        1 -> description = nullableSimpleElementColorAdapter.fromJson(reader)
        2 -> error = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupTextColorStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    value_: AttributeStyles.InputRadioGroupTextColorStyle?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written even for null fields, so whether such pairs reach the output depends on
    // the nested adapter and on the writer's serializeNulls setting.
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableSimpleElementColorAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableSimpleElementColorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
