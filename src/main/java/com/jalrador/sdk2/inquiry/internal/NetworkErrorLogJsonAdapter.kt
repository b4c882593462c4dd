/*
 * Converts NetworkErrorLog to and from a JSON object with a single info key. The string value
 * itself is read and written by a nullable String adapter taken from the supplied Moshi.
 */
package com.jalrador.sdk2.inquiry.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkErrorLogJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkErrorLog>() {
  /**
   * selectName returns index 0 for the info key and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("info")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "info")

  override fun toString(): String = "GeneratedJsonAdapter(" + "NetworkErrorLog" + ")"

  override fun fromJson(reader: JsonReader): NetworkErrorLog {
    var info: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If info appears more than once, the last value wins. If it never appears, info stays
        // null.
        0 -> info = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkErrorLog(
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkErrorLog?) {
    if (value_ == null) {
      // A null log object is rejected here. Wrapping the adapter with nullSafe() handles null
      // before this point.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("info")
    // The info name is written even when the value is null.
    nullableStringAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
