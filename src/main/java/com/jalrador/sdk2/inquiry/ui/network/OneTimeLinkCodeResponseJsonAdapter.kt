/*
 * Reads and writes OneTimeLinkCodeResponse JSON with Moshi. It matches keys against a prebuilt
 * options table and hands the meta value to an adapter obtained from the Moshi instance. Reading
 * accepts a missing field without error and leaves meta null.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OneTimeLinkCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OneTimeLinkCodeResponse>() {
    /**
     * selectName returns 0 for the "meta" key, and that index picks the branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "meta",
    )
    private val metaAdapter: JsonAdapter<Metadata?> =
        moshi.adapter(Metadata::class.java, emptySet(), "meta")

    override fun toString(): String = "GeneratedJsonAdapter(${"OneTimeLinkCodeResponse"})"

    override fun fromJson(reader: JsonReader): OneTimeLinkCodeResponse {
        reader.beginObject()
        var meta: Metadata? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped along with its name, so extra fields in the response do
                    // not stop parsing.
                    reader.skipValue()
                }
                0 -> {
                    // If "meta" appears more than once, the last value read replaces the earlier
                    // ones.
                    meta = metaAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return OneTimeLinkCodeResponse(
            meta = meta,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OneTimeLinkCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }
}
