/*
 * Converts the style container for the NFC scan primary button between JSON and its Kotlin object
 * with Moshi. fromJson reads an object whose only recognized key, "base", is handed to the nested
 * ButtonSubmitComponentStyle adapter. toJson writes that same single key back out.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer

public class AttributeStyles_GovernmentIdNfcScanPrimaryButtonStylesContainerJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanPrimaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter:
      JsonAdapter<ButtonSubmitComponentStyle?> = moshi.adapter(ButtonSubmitComponentStyle::class.java,
      emptySet(), "base")

  /**
   * Capacity 85 is the exact result length: 21 characters for the prefix, 63 for the qualified
   * type name and 1 for the closing parenthesis, so the builder never grows.
   */
  public override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer").append(')')
  }

  public override fun fromJson(reader: JsonReader): GovernmentIdNfcScanPrimaryButtonStylesContainer {
    // Stays null when "base" is absent or explicitly null, so {} and {"base":null} build the same
    // container.
    var _style: ButtonSubmitComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _style = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GovernmentIdNfcScanPrimaryButtonStylesContainer(
      base = _style,
    )
  }


  public override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanPrimaryButtonStylesContainer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when base is null; whether it then survives depends on the writer's
    // serializeNulls setting.
    writer.name("base")
    nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
