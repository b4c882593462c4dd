package com.jalrador.sdk2.inquiry.steps.ui.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads JSON numbers as a Number. During deserialization, numbers will be deserialized to Int if
 * they represent whole numbers, rather than staying Double.
 */
internal object NumberAdapter {

  @FromJson
  fun fromJson(reader: JsonReader): Number? {
    // Non-numbers, including strings, become null; 3.0 becomes Int 3, while 3.5 or 3e10 (outside
    // Int range, so toInt clamps) stay Double.
    return when (val value = reader.readJsonValue() as? Number) {
      is Double -> if (value.toDouble().compareTo(value.toInt()) == 0) value.toInt() else value
      is Int -> value
      else -> null
    }
  }

  @ToJson
  fun toJson(writer: JsonWriter, value: Number?) {
    /* no-op */
  }
}
