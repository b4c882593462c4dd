/*
 * Converts GovernmentIdNfcScan.ScanHint to and from a JSON object with two required string fields.
 * Reading matches keys against a fixed option list, skips unknown keys, and throws Moshi errors
 * for nulls or absent fields. Writing emits both fields in a fixed order through one shared String
 * adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class GovernmentIdNfcScan_ScanHintJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GovernmentIdNfcScan.ScanHint>() {
  /**
   * Option indices 0 and 1 map to the when branches in fromJson, so reordering these names changes
   * which field receives each value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hintType", "hintText")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "hintType")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GovernmentIdNfcScan.ScanHint").append(')') } 

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScan.ScanHint {
    var hintType: String? = null
    var hintText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys return -1, so both the name and its value are skipped to leave the reader
          // at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> hintType = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hintType", "hintType", reader)
        1 -> hintText = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hintText", "hintText", reader)
        else -> Unit
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, and a missing key throws only after the whole object is
    // consumed.
    return GovernmentIdNfcScan.ScanHint(
        hintType = hintType ?: throw JsonErrors.missingProperty("hintType", "hintType", reader),
        hintText = hintText ?: throw JsonErrors.missingProperty("hintText", "hintText", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScan.ScanHint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hintType")
    stringAdapter.toJson(writer, value_.hintType)
    writer.name("hintText")
    stringAdapter.toJson(writer, value_.hintText)
    writer.endObject()
  }
}
