/*
 * Converts InputCheckboxGroup.InputCheckboxComponentStyle to and from a JSON object with Moshi.
 * Each of its seven style properties goes through its own nested adapter, which is obtained once
 * from the Moshi instance when the adapter is built. Reading walks the object's keys, matches each
 * key against the options table, and hands the value to that property's adapter. It then builds
 * the style from whatever was found. Writing emits the same seven keys in the same order through
 * the same adapters.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckboxGroup.InputCheckboxComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontFamilyStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontSizeStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontWeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxLetterSpacingStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxLineHeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxTextColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.TextBasedTextColorStyle

public class InputCheckboxGroup_InputCheckboxComponentStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InputCheckboxGroup.InputCheckboxComponentStyle>() {
  /**
   * The order of keys here fixes the indexes that selectName returns in fromJson: fontFamily is 0
   * and textColorHighlight is 6. Adding or reordering a name means renumbering the when branches
   * to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fontFamily", "fontSize",
      "fontWeight", "letterSpacing", "lineHeight", "textColor", "textColorHighlight")

  /**
   * Each nested adapter is looked up with no qualifier annotations, and the last argument names
   * the property being adapted.
   */
  private val nullableInputCheckboxFontFamilyStyleAdapter:
      JsonAdapter<InputCheckboxFontFamilyStyle?> =
      moshi.adapter(InputCheckboxFontFamilyStyle::class.java, emptySet(), "fontFamily")

  private val nullableInputCheckboxFontSizeStyleAdapter:
      JsonAdapter<InputCheckboxFontSizeStyle?> =
      moshi.adapter(InputCheckboxFontSizeStyle::class.java, emptySet(), "fontSize")

  private val nullableInputCheckboxFontWeightStyleAdapter:
      JsonAdapter<InputCheckboxFontWeightStyle?> =
      moshi.adapter(InputCheckboxFontWeightStyle::class.java, emptySet(), "fontWeight")

  private val nullableInputCheckboxLetterSpacingStyleAdapter:
      JsonAdapter<InputCheckboxLetterSpacingStyle?> =
      moshi.adapter(InputCheckboxLetterSpacingStyle::class.java, emptySet(), "letterSpacing")

  private val nullableInputCheckboxLineHeightStyleAdapter:
      JsonAdapter<InputCheckboxLineHeightStyle?> =
      moshi.adapter(InputCheckboxLineHeightStyle::class.java, emptySet(), "lineHeight")

  private val nullableInputCheckboxTextColorStyleAdapter:
      JsonAdapter<InputCheckboxTextColorStyle?> =
      moshi.adapter(InputCheckboxTextColorStyle::class.java, emptySet(), "textColor")

  /**
   * textColorHighlight uses the TextBasedTextColorStyle adapter, unlike textColor, which uses the
   * checkbox-specific text colour type.
   */
  private val nullableTextBasedTextColorStyleAdapter:
      JsonAdapter<TextBasedTextColorStyle?> =
      moshi.adapter(TextBasedTextColorStyle::class.java, emptySet(), "textColorHighlight")

  /**
   * A capacity of 68 is exactly the length of
   * GeneratedJsonAdapter(InputCheckboxGroup.InputCheckboxComponentStyle).
   */
  public override fun toString(): String =
      buildString(68) {
        append("GeneratedJsonAdapter(").append("InputCheckboxGroup.InputCheckboxComponentStyle")
            .append(')') }

  public override fun fromJson(reader: JsonReader): InputCheckboxComponentStyle {
    // All seven locals start null and stay null when their key is absent, so no missing-property
    // check follows the loop. A repeated key overwrites the earlier value.
    var fontFamily: InputCheckboxFontFamilyStyle? = null
    var fontSize: InputCheckboxFontSizeStyle? = null
    var fontWeight: InputCheckboxFontWeightStyle? = null
    var letterSpacing: InputCheckboxLetterSpacingStyle? = null
    var lineHeight: InputCheckboxLineHeightStyle? = null
    var textColor: InputCheckboxTextColorStyle? = null
    var textColorHighlight: TextBasedTextColorStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching key in options, or -1 for any other key. An
      // unmatched key is skipped together with its value, so unknown fields do not stop parsing.
      when (reader.selectName(options)) {
        0 -> fontFamily = nullableInputCheckboxFontFamilyStyleAdapter.fromJson(reader)
        1 -> fontSize = nullableInputCheckboxFontSizeStyleAdapter.fromJson(reader)
        2 -> fontWeight = nullableInputCheckboxFontWeightStyleAdapter.fromJson(reader)
        3 -> letterSpacing = nullableInputCheckboxLetterSpacingStyleAdapter.fromJson(reader)
        4 -> lineHeight = nullableInputCheckboxLineHeightStyleAdapter.fromJson(reader)
        5 -> textColor = nullableInputCheckboxTextColorStyleAdapter.fromJson(reader)
        6 -> textColorHighlight = nullableTextBasedTextColorStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is passed by name, so the result carries exactly what was read, nulls
    // included.
    return InputCheckboxComponentStyle(
        fontFamily = fontFamily,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        textColor = textColor,
        textColorHighlight = textColorHighlight
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InputCheckboxComponentStyle?) {
    // Only a null top-level style is rejected here; null properties inside it are still handed to
    // their nested adapters below.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All seven keys are written on every call, in the same order as options, and each property's
    // value, null or not, is passed to its nested adapter.
    writer.name("fontFamily")
    nullableInputCheckboxFontFamilyStyleAdapter.toJson(writer, value_.fontFamily)
    writer.name("fontSize")
    nullableInputCheckboxFontSizeStyleAdapter.toJson(writer, value_.fontSize)
    writer.name("fontWeight")
    nullableInputCheckboxFontWeightStyleAdapter.toJson(writer, value_.fontWeight)
    writer.name("letterSpacing")
    nullableInputCheckboxLetterSpacingStyleAdapter.toJson(writer, value_.letterSpacing)
    writer.name("lineHeight")
    nullableInputCheckboxLineHeightStyleAdapter.toJson(writer, value_.lineHeight)
    writer.name("textColor")
    nullableInputCheckboxTextColorStyleAdapter.toJson(writer, value_.textColor)
    writer.name("textColorHighlight")
    nullableTextBasedTextColorStyleAdapter.toJson(writer, value_.textColorHighlight)
    writer.endObject()
  }
}
