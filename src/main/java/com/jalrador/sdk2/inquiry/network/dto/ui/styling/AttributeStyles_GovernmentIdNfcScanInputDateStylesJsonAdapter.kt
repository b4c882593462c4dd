/*
 * Decodes and encodes GovernmentIdNfcScanInputDateStyles, a wrapper whose only JSON key "base"
 * holds a GovernmentIdNfcScanInputDateStylesContainer. The container's own format is left to the
 * adapter Moshi returns for that class. This adapter handles only the outer object: unknown keys
 * are skipped, a missing "base" yields null, and output always carries "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanInputDateStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanInputDateStylesContainer

internal class AttributeStyles_GovernmentIdNfcScanInputDateStylesJsonAdapter(moshi: Moshi) :
    JsonAdapter<GovernmentIdNfcScanInputDateStyles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableGovernmentIdNfcScanInputDateStylesContainerAdapter:
      JsonAdapter<GovernmentIdNfcScanInputDateStylesContainer?> =
      moshi.adapter(GovernmentIdNfcScanInputDateStylesContainer::class.java, emptySet(), "base")

  /**
   * 72 is 21 for "GeneratedJsonAdapter(", 50 for the class label and 1 for ")".
   */
  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(")
      .append("AttributeStyles.GovernmentIdNfcScanInputDateStyles").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanInputDateStyles {
    var base: GovernmentIdNfcScanInputDateStylesContainer? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableGovernmentIdNfcScanInputDateStylesContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GovernmentIdNfcScanInputDateStyles(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanInputDateStyles?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The container adapter receives value_.base even when it is null, so how a null base is
    // written depends on that adapter and the writer.
    nullableGovernmentIdNfcScanInputDateStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
