/*
 * Reads and writes AttributeStyles.ClickableStackPaddingStyle as a JSON object with one key,
 * "base", holding a measurement set. That value is decoded and encoded by an adapter taken from
 * Moshi at construction.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackPaddingStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackPaddingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  /**
   * The capacity 64 is the sum of the 21-character prefix, the 42-character type name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackPaddingStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackPaddingStyle {
    var base: StyleElements.MeasurementSet? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // If "base" appears twice, the second assignment replaces the first.
        0 -> base = this.nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackPaddingStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackPaddingStyle?): Unit {
    // A null value_ raises NullPointerException rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
