/*
 * Converts the text style container used on the NFC scan screen. The JSON "base" value is read
 * into a local named _style and passed as the base constructor argument, with
 * TextBasedComponentStyle's adapter doing the nested work. This container is the value behind the
 * "base" key of GovernmentIdNfcScanTextStyles.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanTextStylesContainer

public class AttributeStyles_GovernmentIdNfcScanTextStylesContainerJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanTextStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableTextBasedComponentStyleAdapter: JsonAdapter<TextBasedComponentStyle?> =
      moshi.adapter(TextBasedComponentStyle::class.java, emptySet(), "base")

  /**
   * 76 is 21 plus 54 plus 1.
   */
  public override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTextStylesContainer").append(')')
  }

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanTextStylesContainer {
    var _style: TextBasedComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _style = nullableTextBasedComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The container is built only after endObject consumes the closing brace, which leaves the
    // reader positioned just past this object for the caller.
    reader.endObject()
    return GovernmentIdNfcScanTextStylesContainer(
      base = _style,
    )
  }


  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanTextStylesContainer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
