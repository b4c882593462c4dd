/*
 * Converts InputNumber to and from JSON with Moshi. fromJson matches each key against a fixed
 * options table, hands each value to a nested adapter, skips unknown keys and builds the object
 * once the JSON object closes. toJson writes all three keys in a fixed order. Only name is
 * required; attributes and styles may be null or absent.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle

public class InputNumberJsonAdapter(moshi: Moshi) : JsonAdapter<InputNumber>() {
  /**
   * The index of each key here must match the when branches in fromJson: 0 is name, 1 is
   * attributes, 2 is styles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes", "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val nullableAttributesAdapter: JsonAdapter<InputNumber.Attributes?> =
      moshi.adapter<InputNumber.Attributes?>(InputNumber.Attributes::class.java, emptySet(),
      "attributes")

  private val nullableInputTextBasedComponentStyleAdapter:
      JsonAdapter<InputTextBasedComponentStyle?> =
      moshi.adapter<InputTextBasedComponentStyle?>(InputTextBasedComponentStyle::class.java,
      emptySet(), "styles")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InputNumber").append(')') }

  public override fun fromJson(reader: JsonReader): InputNumber {
    var name: String? = null
    var attributes: InputNumber.Attributes? = null
    var styles: InputTextBasedComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for name fails here, at once, rather than at the missing-property
        // check after the loop.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        2 -> styles = nullableInputTextBasedComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent name is only detected here, after the whole object has been read; absent
    // attributes or styles simply stay null.
    return InputNumber(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        attributes = attributes,
        styles = styles
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: InputNumber?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when attributes or styles is null, in which case the nested
    // adapter is asked to write a null value.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value.attributes)
    writer.name("styles")
    nullableInputTextBasedComponentStyleAdapter.toJson(writer, value.styles)
    writer.endObject()
  }
}
