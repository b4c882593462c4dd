/*
 * Reads and writes AttributeStyles.InputRadioGroupFontFamilyStyle as a JSON object with "base",
 * "description" and "error" entries, each a StyleElements.FontName. Only the object structure is
 * handled here. Reading and writing each font value is delegated to a single FontName adapter that
 * Moshi supplies when this adapter is built.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "NOTHING_TO_INLINE",
  "REDUNDANT_PROJECTION",
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier"
)
public class AttributeStyles_InputRadioGroupFontFamilyStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputRadioGroupFontFamilyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  /**
   * One adapter instance serves all three fields even though it was requested under the "base"
   * label.
   */
  private val nullableFontNameAdapter: JsonAdapter<StyleElements.FontName?> =
      moshi.adapter(StyleElements.FontName::class.java, emptySet(), "base")

  /**
   * 21 + 46 + 1 = 68: the prefix, the type name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupFontFamilyStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupFontFamilyStyle {
    var base: StyleElements.FontName? = null
    var description: StyleElements.FontName? = null
    var error: StyleElements.FontName? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Matching is by position in options. Any field absent from the JSON stays null in the
      // result.
      when (reader.selectName(options)) {
        0 -> base = nullableFontNameAdapter.fromJson(reader)
        1 -> description = nullableFontNameAdapter.fromJson(reader)
        2 -> error = nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          // Unrecognized keys are dropped together with their values, whether those values are
          // scalars or nested structures.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupFontFamilyStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupFontFamilyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are always written in a fixed order, whatever the field values are.
    writer.beginObject()
    writer.name("base")
    nullableFontNameAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableFontNameAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableFontNameAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
