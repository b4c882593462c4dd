/*
 * Converts between a JSON object and ComponentNameMapping, whose four fields are all optional
 * strings. Reading matches each key against a fixed list of names, fills the matching local
 * variable and skips any other key. Writing always emits all four keys, passing each value, null
 * or not, to one shared string adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping

class NextStep_Document_Pages_UploadOptionsDialog_ComponentNameMappingJsonAdapter(moshi: Moshi) : JsonAdapter<ComponentNameMapping>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the 0 to 3
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonFilePicker",
      "buttonPhotoLibrary", "buttonCamera", "buttonCancel")

  /**
   * This one adapter serves all four fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "buttonFilePicker")

  override fun toString(): String = buildString(86) {
      append("GeneratedJsonAdapter(").append("NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping").append(')') }

  override fun fromJson(reader: JsonReader): ComponentNameMapping {
    // Each field starts as null, so a key absent from the JSON leaves that field null in the
    // result.
    var buttonFilePicker: String? = null
    var buttonPhotoLibrary: String? = null
    var buttonCamera: String? = null
    var buttonCancel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options gives -1, for example an unrelated key such as "extra".
      when (reader.selectName(options)) {
        0 -> buttonFilePicker = nullableStringAdapter.fromJson(reader)
        1 -> buttonPhotoLibrary = nullableStringAdapter.fromJson(reader)
        2 -> buttonCamera = nullableStringAdapter.fromJson(reader)
        3 -> buttonCancel = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's whole value, nested objects included, is consumed so the next
          // hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the later value overwrote the earlier one in the loop.
    return ComponentNameMapping(
        buttonFilePicker = buttonFilePicker,
        buttonPhotoLibrary = buttonPhotoLibrary,
        buttonCamera = buttonCamera,
        buttonCancel = buttonCancel
    )
  }

  override fun toJson(writer: JsonWriter, value_: ComponentNameMapping?) {
    if (value_ == null) {
      // This adapter has no way to write a null object itself, so callers must use the nullSafe
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonFilePicker")
    nullableStringAdapter.toJson(writer, value_.buttonFilePicker)
    writer.name("buttonPhotoLibrary")
    nullableStringAdapter.toJson(writer, value_.buttonPhotoLibrary)
    writer.name("buttonCamera")
    nullableStringAdapter.toJson(writer, value_.buttonCamera)
    writer.name("buttonCancel")
    nullableStringAdapter.toJson(writer, value_.buttonCancel)
    writer.endObject()
  }
}
