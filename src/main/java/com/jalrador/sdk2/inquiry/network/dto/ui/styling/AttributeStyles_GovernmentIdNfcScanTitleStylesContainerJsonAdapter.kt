/*
 * Converts the title text style container for the NFC scan screen. It reads the "base" key into a
 * TextBasedComponentStyle through Moshi's adapter for that type and writes it back under the same
 * key. fromJson leaves base null when the key is missing, and toJson rejects a null container
 * outright.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanTitleStylesContainer

public class AttributeStyles_GovernmentIdNfcScanTitleStylesContainerJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanTitleStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableTextBasedComponentStyleAdapter: JsonAdapter<TextBasedComponentStyle?> =
      moshi.adapter(TextBasedComponentStyle::class.java, emptySet(), "base")

  /**
   * 77 is 21 plus 55 plus 1.
   */
  public override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTitleStylesContainer").append(')')
  }

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanTitleStylesContainer {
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
    reader.endObject()
    return GovernmentIdNfcScanTitleStylesContainer(
      base = _style,
    )
  }


  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanTitleStylesContainer?): Unit {
    // Checking first makes a null value throw before beginObject, so nothing partial reaches the
    // stream.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
