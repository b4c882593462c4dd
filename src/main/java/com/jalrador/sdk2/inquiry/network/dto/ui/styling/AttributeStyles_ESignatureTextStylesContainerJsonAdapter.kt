/*
 * Converts AttributeStyles.ESignatureTextStylesContainer to and from a JSON object whose only
 * known key, "dialogText", holds an AttributeStyles.ESignatureBaseTextStyle. The nested style is
 * parsed and written by the adapter Moshi returns for that type, so this adapter only opens and
 * closes the outer object around it.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_ESignatureTextStylesContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.ESignatureTextStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dialogText")

  private val nullableESignatureBaseTextStyleAdapter:
      JsonAdapter<AttributeStyles.ESignatureBaseTextStyle?> =
      moshi.adapter(AttributeStyles.ESignatureBaseTextStyle::class.java, emptySet(), "dialogText")

  /**
   * 67 = 21 for "GeneratedJsonAdapter(", 45 for the type name and 1 for ")", so the builder never
   * has to grow.
   */
  override fun toString(): String =
      buildString(67) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureTextStylesContainer").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureTextStylesContainer {
    var dialogText: AttributeStyles.ESignatureBaseTextStyle? = null
    // beginObject throws if the next token isn't an object, so a JSON null or an array at this
    // point fails the read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dialogText = nullableESignatureBaseTextStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignatureTextStylesContainer(
        dialogText = dialogText
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureTextStylesContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dialogText")
    nullableESignatureBaseTextStyleAdapter.toJson(writer, value_.dialogText)
    writer.endObject()
  }
}
