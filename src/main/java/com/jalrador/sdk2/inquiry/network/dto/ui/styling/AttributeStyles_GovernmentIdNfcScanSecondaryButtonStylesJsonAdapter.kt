/*
 * Reads and writes the outer secondary-button styles object, whose "base" key holds a
 * GovernmentIdNfcScanSecondaryButtonStylesContainer. That container in turn holds the button
 * style, so a full payload nests as {"base":{"base":{...}}}. fromJson fills one local from the
 * stream and builds the object only after endObject, and toJson mirrors this with one
 * beginObject/endObject pair.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanSecondaryButtonStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanSecondaryButtonStylesContainer

public class AttributeStyles_GovernmentIdNfcScanSecondaryButtonStylesJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanSecondaryButtonStyles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Fetched from Moshi once in the constructor and reused for every read and write.
   */
  private val nullableGovernmentIdNfcScanSecondaryButtonStylesContainerAdapter:
      JsonAdapter<GovernmentIdNfcScanSecondaryButtonStylesContainer?> =
      moshi.adapter(GovernmentIdNfcScanSecondaryButtonStylesContainer::class.java, emptySet(), "base")

  /**
   * 78 is 21 plus 56 plus 1, matching the appended text.
   */
  public override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanSecondaryButtonStyles").append(')')
  }

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanSecondaryButtonStyles {
    var _base: GovernmentIdNfcScanSecondaryButtonStylesContainer? = null
    // Throws JsonDataException if the next token is not the start of an object, for example when
    // the payload is a string or an array.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _base =
            nullableGovernmentIdNfcScanSecondaryButtonStylesContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GovernmentIdNfcScanSecondaryButtonStyles(
      base = _base,
    )
  }


  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanSecondaryButtonStyles?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableGovernmentIdNfcScanSecondaryButtonStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
