/*
 * Declares one Retrofit POST to the tracking path, sending caller-supplied headers and a
 * string-map body.
 */
package com.norravel.ashleymadison.xgen.data.source.remote

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

import unnamed.nc0

interface AnalyticsApiService {
    @POST("/track/v1/android")
    fun track(@HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): nc0
}
