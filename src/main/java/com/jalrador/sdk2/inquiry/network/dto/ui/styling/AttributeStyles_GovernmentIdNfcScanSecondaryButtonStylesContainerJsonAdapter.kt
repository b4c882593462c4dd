/*
 * Handles the secondary button the same way: the JSON object's "base" key maps to the container's
 * base field. Its value is parsed and written by the ButtonSubmitComponentStyle adapter obtained
 * from Moshi at construction. This container is what the "base" key of
 * GovernmentIdNfcScanSecondaryButtonStyles holds.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanSecondaryButtonStylesContainer

public class AttributeStyles_GovernmentIdNfcScanSecondaryButtonStylesContainerJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanSecondaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter:
      JsonAdapter<ButtonSubmitComponentStyle?> = moshi.adapter(ButtonSubmitComponentStyle::class.java,
      emptySet(), "base")

  /**
   * 87 is 21 prefix characters plus 65 for the qualified type name plus 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(87) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanSecondaryButtonStylesContainer").append(')')
  }

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanSecondaryButtonStylesContainer {
    var _style: ButtonSubmitComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" appears twice, the later value overwrites the earlier one.
        0 -> _style = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next name, so hasNext
          // and endObject stay in step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GovernmentIdNfcScanSecondaryButtonStylesContainer(
      base = _style,
    )
  }


  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanSecondaryButtonStylesContainer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
