/*
 * Converts a button-based border color style to and from a JSON object that has one key, "base".
 * The nested color value is read and written by a complex element color adapter obtained from the
 * Moshi instance. Reading collects "base" into a local variable and builds the style after the
 * object closes. Writing emits the same key, so a written style can be read back by the same
 * adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ButtonBasedBorderColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ButtonBasedBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  /**
   * The capacity of 65 matches the result exactly: 21 characters of prefix, 43 of the type name
   * and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedBorderColorStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedBorderColorStyle {
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // selectName returns -1 without consuming a name that is not in the options. The name
          // and its value are therefore skipped explicitly, so unknown keys are ignored rather
          // than failing the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedBorderColorStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ButtonBasedBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
