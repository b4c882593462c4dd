/*
 * Reads and writes StepStyles.DocumentStepBorderColor as a JSON object with one key,
 * "imagePreview". Its value is read and written by Moshi's SimpleElementColor adapter. Keys are
 * matched through a prebuilt options table, unknown ones are discarded, and the result is built
 * once the object closes.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor

internal class StepStyles_DocumentStepBorderColorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StepStyles.DocumentStepBorderColor>() {
    /**
     * Index 0 in this table is "imagePreview"; selectName gives -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imagePreview")

    private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
        moshi.adapter(SimpleElementColor::class.java, emptySet(), "imagePreview")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append(
            "StepStyles.DocumentStepBorderColor"
        ).append(')')
    }

    override fun fromJson(reader: JsonReader): StepStyles.DocumentStepBorderColor {
        var imagePreview: SimpleElementColor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps only its last value.
                0 -> imagePreview = nullableSimpleElementColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown entries are consumed whole, name then value, so the next hasNext
                    // check sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // JSON without "imagePreview" produces an object whose imagePreview is null.
        return StepStyles.DocumentStepBorderColor(
                imagePreview = imagePreview
        )
    }

    override fun toJson(writer: JsonWriter, value_: StepStyles.DocumentStepBorderColor?) {
        // Writing null directly throws; wrapping the adapter with nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always emitted, and a null imagePreview is passed on to the color adapter.
        writer.name("imagePreview")
        nullableSimpleElementColorAdapter.toJson(writer, value_.imagePreview)
        writer.endObject()
    }
}
