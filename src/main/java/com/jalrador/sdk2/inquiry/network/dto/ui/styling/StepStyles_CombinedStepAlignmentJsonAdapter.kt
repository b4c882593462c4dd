/*
 * Reads and writes StepStyles.CombinedStepAlignment as a JSON object with one key, "pendingPage",
 * whose value Moshi's Position adapter handles. fromJson walks the object's keys, fills a local
 * variable and builds the object only after endObject; toJson writes the same single key back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position

internal class StepStyles_CombinedStepAlignmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StepStyles.CombinedStepAlignment>() {
    /**
     * selectName returns 0 for "pendingPage" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pendingPage")

    private val nullablePositionAdapter: JsonAdapter<Position?> = moshi.adapter(Position::class.java,
        emptySet(), "pendingPage")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append(
            "StepStyles.CombinedStepAlignment"
        ).append(')')
    }

    override fun fromJson(reader: JsonReader): StepStyles.CombinedStepAlignment {
        var pendingPage: Position? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value overwrites the earlier one.
                0 -> pendingPage = nullablePositionAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key is absent, pendingPage stays null.
        return StepStyles.CombinedStepAlignment(
                pendingPage = pendingPage
        )
    }

    override fun toJson(writer: JsonWriter, value_: StepStyles.CombinedStepAlignment?) {
        // A null top-level value is rejected here, so callers must use nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is written for every value, so a null pendingPage goes to the Position adapter
        // instead of being dropped here.
        writer.name("pendingPage")
        nullablePositionAdapter.toJson(writer, value_.pendingPage)
        writer.endObject()
    }
}
