/*
 * Declares RxJava Retrofit endpoints for two-factor authentication: enabling, confirming, logging
 * in with a code, disabling, elevating a token, and reading countries and status. Enable and login
 * each pair a POST with a PUT that names a request id in its path.
 */
package api

import io.reactivex.Completable
import io.reactivex.Single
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

@JvmSuppressWildcards
interface TwoFactorApi {

    /**
     * Sends method and number as form fields, and a null one is left out.
     */
    @FormUrlEncoded
    @POST("/twofactor/enable")
    fun postTwoFactorEnable(
        @Field("method") method: String?,
        @Field("number") number: String?
    ): Single<TwoFactorEnableResponse>

    /**
     * Confirms with a converted map body, whereas putTwoFactorLogin sends its code as a single
     * form field.
     */
    @PUT("/v2/twofactor/enable/{requestId}")
    fun putTwoFactorEnable(
        @Path("requestId") requestId: String?,
        @Body body:Map<String, Any?>
    ): Completable

    @POST("/twofactor/login")
    fun postTwoFactorLogin(): Single<TwoFactorLoginResponse>

    @FormUrlEncoded
    @PUT("/twofactor/login/{requestId}")
    fun putTwoFactorLogin(
        @Path("requestId") requestId: String?,
        @Field("code") code: String?
    ): Completable

    /**
     * Takes a map body rather than form fields, like the v2 enable confirmation.
     */
    @POST("/v2/twofactor/disable")
    fun postTwoFactorDisable(@Body body: Map<String, Any?>): Completable

    @FormUrlEncoded
    @POST("/twofactor/elevate-token")
    fun postElevateToken(@Field("token") token: String?): Completable

    @GET("/twofactor/countries")
    fun getTwoFactorCountries(): Single<List<TwoFactorCountry>>

    @GET("/twofactor/status")
    fun getTwoFactorStatus(): Single<TwoFactorStatus>

}
