/*
 * Converts AttributeStyles.ComplexTextBasedFontFamilyStyle to and from a JSON object with up to
 * five font-name keys: base, value, placeholder, label and error. One nested font-name adapter
 * from Moshi decodes and encodes all five values. fromJson fills whichever keys are present and
 * leaves the rest null. toJson writes all five names in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ComplexTextBasedFontFamilyStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ComplexTextBasedFontFamilyStyle>() {
  /**
   * The position of each name sets its selectName index: base 0, value 1, placeholder 2, label 3,
   * error 4. Reordering this list means renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "value", "placeholder",
      "label", "error")

  /**
   * A single adapter instance is shared by every key, since all five fields have the same type.
   */
  private val nullableFontNameAdapter: JsonAdapter<StyleElements.FontName?> =
      moshi.adapter(StyleElements.FontName::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ComplexTextBasedFontFamilyStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ComplexTextBasedFontFamilyStyle {
    var base: StyleElements.FontName? = null
    var value: StyleElements.FontName? = null
    var placeholder: StyleElements.FontName? = null
    var label: StyleElements.FontName? = null
    var error: StyleElements.FontName? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"label": A, "size": 3} gives label A, while "size" returns -1 and is skipped.
      // base, value, placeholder and error stay null.
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableFontNameAdapter.fromJson(reader)
        1 -> value = this.nullableFontNameAdapter.fromJson(reader)
        2 -> placeholder = this.nullableFontNameAdapter.fromJson(reader)
        3 -> label = this.nullableFontNameAdapter.fromJson(reader)
        4 -> error = this.nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are passed as null, so a partial object still builds a style.
    return AttributeStyles.ComplexTextBasedFontFamilyStyle(
        base = base,
        value = value,
        placeholder = placeholder,
        label = label,
        error = error,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ComplexTextBasedFontFamilyStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All five names are written every time, in the options order, whatever each field holds.
    writer.beginObject()
    writer.name("base")
    this.nullableFontNameAdapter.toJson(writer, value_.base)
    writer.name("value")
    this.nullableFontNameAdapter.toJson(writer, value_.value)
    writer.name("placeholder")
    this.nullableFontNameAdapter.toJson(writer, value_.placeholder)
    writer.name("label")
    this.nullableFontNameAdapter.toJson(writer, value_.label)
    writer.name("error")
    this.nullableFontNameAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
