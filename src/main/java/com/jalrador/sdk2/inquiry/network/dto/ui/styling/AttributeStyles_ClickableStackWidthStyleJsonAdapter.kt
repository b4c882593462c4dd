/*
 * Translates between AttributeStyles.ClickableStackWidthStyle and a JSON object keyed only by
 * "base", a measurement handled by a nested adapter resolved from Moshi.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackWidthStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackWidthStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackWidthStyle {
    var base: StyleElements.Measurement? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Index 0 is "base", the sole entry in options. Anything else is discarded by the -1
        // branch.
        0 -> base = this.nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The style is built only after endObject, so a malformed object throws before any style is
    // returned.
    return AttributeStyles.ClickableStackWidthStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackWidthStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    // The same nested adapter serves both directions, so written values round-trip through
    // fromJson.
    this.nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
