/*
 * Maps a Position to and from a JSON object carrying a single "base" field, whose value is read
 * and written by the PositionType adapter that Moshi returns. Keys other than "base" are skipped
 * on read, so extra fields in incoming JSON do not fail parsing.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.PositionType

public class StyleElements_PositionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Position>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionTypeAdapter: JsonAdapter<PositionType?> =
      moshi.adapter(PositionType::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StyleElements.Position").append(')') }

  public override fun fromJson(reader: JsonReader): Position {
    var base: PositionType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Position is built only after endObject, so a truncated object throws before any value is
    // returned.
    return Position(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Position?) {
    if (value_ == null) {
      // Only a non-null Position can be written; a null must go through nullSafe(), which writes
      // JSON null itself.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionTypeAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
