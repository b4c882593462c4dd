/*
 * Converts between a JSON object and PendingPage, which has an optional title and description.
 * fromJson keeps the value of each known key, skips any other key, and leaves missing fields null.
 * toJson always writes both keys through the same string adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.NextStep.Document.PendingPage

class NextStep_Document_PendingPageJsonAdapter(moshi: Moshi) : JsonAdapter<PendingPage>() {
  /**
   * Index 0 is title and index 1 is description, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NextStep.Document.PendingPage").append(')') }

  override fun fromJson(reader: JsonReader): PendingPage {
    // An object with neither key, such as {}, yields a PendingPage whose title and description are
    // both null.
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned with the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PendingPage(
        title = title,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: PendingPage?) {
    // A null PendingPage is rejected here rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in a fixed order, title then description, whatever order they were read in.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
