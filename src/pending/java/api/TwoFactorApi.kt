package api

import Th.b_2
import Th.k_2
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorLoginResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import ql.Body
import ql.Field
import ql.FormUrlEncoded
import ql.GET
import ql.POST
import ql.PUT
import ql.Path

interface TwoFactorApi {

    /**
     * number is nullable and may be left out.
     */
    @FormUrlEncoded
    @POST("/twofactor/enable")
    fun postTwoFactorEnable(
        @Field("method") method: String,
        @Field("number") number: String?
    ): k_2<TwoFactorEnableResponse>

    /**
     * This PUT extends /twofactor/enable under /v2, keyed by requestId and sending a JSON map in
     * place of form fields.
     */
    @PUT("/v2/twofactor/enable/{requestId}")
    fun putTwoFactorEnable(
        @Path("requestId") requestId: String,
        @Body body:Map<String, Any?>
    ): b_2

    @POST("/twofactor/login")
    fun postTwoFactorLogin(): k_2<TwoFactorLoginResponse>

    /**
     * This PUT extends the /twofactor/login path, keyed by requestId and sending the code as a
     * form field.
     */
    @FormUrlEncoded
    @PUT("/twofactor/login/{requestId}")
    fun putTwoFactorLogin(
        @Path("requestId") requestId: String,
        @Field("code") code: String
    ): b_2

    /**
     * Disable sends a JSON body, while enable and login send form fields.
     */
    @POST("/v2/twofactor/disable")
    fun postTwoFactorDisable(@Body body: Map<String, Any>): b_2

    @FormUrlEncoded
    @POST("/twofactor/elevate-token")
    fun postElevateToken(@Field("token") token: String): b_2

    @GET("/twofactor/countries")
    fun getTwoFactorCountries(): k_2<List<TwoFactorCountry>>

    @GET("/twofactor/status")
    fun getTwoFactorStatus(): k_2<TwoFactorStatus>

}
