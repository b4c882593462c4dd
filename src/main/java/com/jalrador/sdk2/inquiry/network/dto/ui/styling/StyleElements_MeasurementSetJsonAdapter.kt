/*
 * Converts a MeasurementSet to and from a JSON object whose only known key is "base", handing that
 * key's value to the SizeSet adapter that Moshi supplies. Reading and writing both go through that
 * one delegate, so the JSON shape of SizeSet is decided elsewhere.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.MeasurementSet
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SizeSet

public class StyleElements_MeasurementSetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeasurementSet>() {
  /**
   * Index 0 in this options list is what selectName returns for "base"; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSizeSetAdapter: JsonAdapter<SizeSet?> = moshi.adapter(SizeSet::class.java,
      emptySet(), "base")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StyleElements.MeasurementSet").append(')') }

  public override fun fromJson(reader: JsonReader): MeasurementSet {
    var base: SizeSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or repeated key is not an error: base stays null if absent, and a later "base"
        // overwrites an earlier one.
        0 -> base = nullableSizeSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MeasurementSet(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MeasurementSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSizeSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
