/*
 * Maps LocalImageJustifyStyle to a JSON object holding one optional "base" position and delegates
 * that value to a Position adapter supplied by Moshi. Reading tolerates unknown members and absent
 * keys, and writing always produces exactly one named member.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageJustifyStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.LocalImageJustifyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Resolved once at construction and reused for every read and write.
   */
  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttributeStyles.LocalImageJustifyStyle" + ")"

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageJustifyStyle {
    var base: StyleElements.Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields a style whose base is null.
    return AttributeStyles.LocalImageJustifyStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageJustifyStyle?): Unit {
    // Input must be non-null here; the nullSafe() wrapper is what turns a null style into JSON
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
