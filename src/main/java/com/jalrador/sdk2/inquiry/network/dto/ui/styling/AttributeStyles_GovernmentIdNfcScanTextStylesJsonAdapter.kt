/*
 * Handles the outer text styles wrapper for the NFC scan screen. Its single "base" key holds a
 * GovernmentIdNfcScanTextStylesContainer, which in turn holds the TextBasedComponentStyle, so the
 * JSON nests two "base" levels deep. Reading delegates the inner object to the container adapter
 * and wraps the result, and writing reverses the steps.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanTextStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanTextStylesContainer

public class AttributeStyles_GovernmentIdNfcScanTextStylesJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanTextStyles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableGovernmentIdNfcScanTextStylesContainerAdapter:
      JsonAdapter<GovernmentIdNfcScanTextStylesContainer?> =
      moshi.adapter(GovernmentIdNfcScanTextStylesContainer::class.java, emptySet(), "base")

  /**
   * 67 is 21 plus 45 plus 1.
   */
  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTextStyles").append(')')
  }

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanTextStyles {
    var _base: GovernmentIdNfcScanTextStylesContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A nested {} yields a container whose own base is null, not a null container, because the
        // inner adapter still builds its object.
        0 -> _base = nullableGovernmentIdNfcScanTextStylesContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GovernmentIdNfcScanTextStyles(
      base = _base,
    )
  }


  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanTextStyles?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableGovernmentIdNfcScanTextStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
