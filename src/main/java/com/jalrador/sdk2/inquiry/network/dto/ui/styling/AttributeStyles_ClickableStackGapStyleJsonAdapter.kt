/*
 * Turns the JSON object for a clickable stack gap into AttributeStyles.ClickableStackGapStyle and
 * back, handling only "base", a measurement delegated to an adapter looked up from Moshi.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackGapStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackGapStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * 60 is the exact length of the built name: 21 plus 38 plus 1.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackGapStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackGapStyle {
    var base: StyleElements.Measurement? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // For {"base": …, "x": 1}, index 0 fills base and "x" gets -1, so it is skipped.
        0 -> base = this.nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackGapStyle(
        base = base,
    )
  }

  /**
   * value_ must be non-null, and base may be null.
   */
  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackGapStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
