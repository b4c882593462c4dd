/*
 * Serializes ESignatureBorderColorStyle as an object with a single "base" member, whose value is
 * handled by the ComplexElementColor adapter obtained from Moshi at construction. fromJson
 * tolerates missing and extra keys, and toJson always emits the "base" name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureBorderColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor

public class AttributeStyles_ESignatureBorderColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ESignatureBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The adapter is requested once here and reused on every call, with "base" passed to Moshi's
   * lookup as the field name.
   */
  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderColorStyle").append(')') }

  public override fun fromJson(reader: JsonReader): ESignatureBorderColorStyle {
    var base: ComplexElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableComplexElementColorAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ESignatureBorderColorStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ESignatureBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name is written even when base is null. With Moshi's JsonWriter, a null value after a
    // name is dropped together with the name unless serializeNulls is on.
    writer.name("base")
    this.nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
