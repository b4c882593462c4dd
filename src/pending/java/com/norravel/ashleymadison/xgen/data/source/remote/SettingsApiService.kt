/*
 * Declares the Retrofit endpoints for two-factor authentication: status, supported countries,
 * enabling with a method and number, code verification, login, token elevation and disabling.
 * Verification calls put a requestId in the path and send the code.
 */
package com.norravel.ashleymadison.xgen.data.source.remote

import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorLoginResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import unnamed.nc0
import unnamed.qz5

interface SettingsApiService {

    /**
     * Unlike the form-encoded enable and elevate calls, this one sends a converter-serialized map
     * body.
     */
    @POST("/v2/twofactor/disable")
    fun disable2FA(@Body data: Map<String, Any>): nc0

    @FormUrlEncoded
    @POST("/twofactor/elevate-token")
    fun elevateTokenFor2FA(@Field("token") token: String?): nc0

    @FormUrlEncoded
    @POST("/twofactor/enable")
    fun enable2FA(
        @Field("method") method: String?,
        @Field("number") number: String?
    ): qz5<TwoFactorEnableResponse>

    @GET("/twofactor/countries")
    fun get2FACountries(): qz5<List<TwoFactorCountry>>

    @GET("/twofactor/status")
    fun get2FAStatus(): qz5<TwoFactorStatus>

    @POST("/twofactor/login")
    fun login2FA(): qz5<TwoFactorLoginResponse>

    /**
     * Enable verification sends a map body, while login verification at the next method sends a
     * single form field named code.
     */
    @PUT("/v2/twofactor/enable/{requestId}")
    fun verify2FACode(
        @Path("requestId") requestId: String?,
        @Body data: Map<String, Any>
    ): nc0

    @FormUrlEncoded
    @PUT("/twofactor/login/{requestId}")
    fun verify2FACodeForLogin(
        @Path("requestId") requestId: String?,
        @Field("code") code: String?
    ): nc0
}
