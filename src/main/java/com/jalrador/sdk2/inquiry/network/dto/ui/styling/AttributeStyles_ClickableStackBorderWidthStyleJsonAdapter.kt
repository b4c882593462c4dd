/*
 * Maps AttributeStyles.ClickableStackBorderWidthStyle to and from a JSON object whose one known
 * key, "base", carries a measurement set. fromJson fills base from that key; toJson writes it back
 * under the same name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackBorderWidthStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackBorderWidthStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null

    // beginObject has to come before the name loop, or selectName would find no object to read
    // names from.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key and skipValue drops its whole
          // value, including nested objects or arrays. This keeps the reader aligned on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackBorderWidthStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackBorderWidthStyle?): Unit {
    // Null input is refused here. Callers that may pass null wrap this adapter with nullSafe(),
    // which handles null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
