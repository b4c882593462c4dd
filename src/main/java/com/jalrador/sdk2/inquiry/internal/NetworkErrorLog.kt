/*
 * Holds one nullable info string that Moshi reads and writes as JSON.
 */
package com.jalrador.sdk2.inquiry.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkErrorLog(val info: String?)
