/*
 * Converts TransitionBackRequest to and from a JSON object whose only field, meta, is a nested
 * object. The nested object is handled by a Meta adapter looked up from Moshi. fromJson reads
 * names through the options table, skips unknown ones, and requires meta to be both present and
 * non-null. toJson writes the single meta field through the same nested adapter.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TransitionBackRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TransitionBackRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta")

    /**
     * The adapter is looked up once, at construction, from the Moshi instance passed in. It then
     * handles the whole nested meta object in both directions.
     */
    private val metaAdapter: JsonAdapter<TransitionBackRequest.Meta> =
        moshi.adapter(TransitionBackRequest.Meta::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): TransitionBackRequest {
        var meta: TransitionBackRequest.Meta? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "meta": null fails here, at once, with unexpectedNull, before the
                // rest of the object is read.
                0 -> meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A meta key that never appeared fails here with missingProperty. This is the second,
        // separate error path, since meta is not nullable.
        return TransitionBackRequest(
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TransitionBackRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 = 21 for "GeneratedJsonAdapter(" + 21 for "TransitionBackRequest" + 1 for ')'.
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("TransitionBackRequest")
            append(')')
        }
    }
}
