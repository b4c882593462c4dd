/*
 * Reads and writes AttributeStyles.TextBasedLetterSpacingStyle as a JSON object with one known
 * member, "base", whose value goes through the same kind of Measurement adapter as the font-size
 * style. Any other key is dropped on input.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

internal class AttributeStyles_TextBasedLetterSpacingStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedLetterSpacingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * 65 is 21 for the prefix, 43 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedLetterSpacingStyle")
      .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedLetterSpacingStyle {
    var base_: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base_ = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed because a -1 from selectName leaves the unmatched name unread,
          // and the value after it would otherwise be read next.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedLetterSpacingStyle(
        base = base_,
        )
  }

  public override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedLetterSpacingStyle?) {
    // Only a non-null style can be written; null handling must come from wrapping this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
