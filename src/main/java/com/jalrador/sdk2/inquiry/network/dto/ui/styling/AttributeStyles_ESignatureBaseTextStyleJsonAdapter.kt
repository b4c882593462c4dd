/*
 * Maps ESignatureBaseTextStyle to a JSON object holding one "base" entry, which is parsed by
 * Moshi's TextBasedComponentStyle adapter. Any other keys are read past and dropped, so they are
 * lost if the result is written back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBaseTextStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureBaseTextStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableTextBasedComponentStyleAdapter: JsonAdapter<TextBasedComponentStyle?> =
      moshi.adapter(TextBasedComponentStyle::class.java, emptySet(), "base")

  /**
   * 61 is the exact length: 21 for the prefix, 39 for "AttributeStyles.ESignatureBaseTextStyle"
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBaseTextStyle").append(')')
       }

  public override fun fromJson(reader: JsonReader):
      AttributeStyles.ESignatureBaseTextStyle {
    var base: TextBasedComponentStyle? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableTextBasedComponentStyleAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignatureBaseTextStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.ESignatureBaseTextStyle?) {
    // Null input is rejected rather than written as JSON null. A caller that needs nulls must use
    // the nullSafe wrapper that the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
