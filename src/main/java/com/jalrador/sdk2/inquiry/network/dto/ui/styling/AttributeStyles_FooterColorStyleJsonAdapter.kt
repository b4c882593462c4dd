/*
 * Reads and writes a FooterColorStyle as a JSON object with one optional "base" key, and hands
 * that value to Moshi's adapter for SimpleElementColor. fromJson walks the object's names once,
 * keeps the last "base" value it sees and skips every other name. toJson always writes "base" back
 * out. The nested adapter is looked up once, at construction, and both directions reuse it.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.FooterColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor

internal class AttributeStyles_FooterColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<FooterColorStyle>() {
  /**
   * selectName returns 0 for "base" because of its place in these options, so the when branch in
   * fromJson depends on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<SimpleElementColor?> =
      moshi.adapter(SimpleElementColor::class.java, emptySet(), "base")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.FooterColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): FooterColorStyle {
    var base: SimpleElementColor? = null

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
    return FooterColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: FooterColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
