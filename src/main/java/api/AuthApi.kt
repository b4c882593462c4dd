/*
 * Declares the HTTP requests a visitor can make without being signed in: sign-up lookups, captcha
 * and translations, password reset and the token request. Retrofit builds the implementation at
 * runtime. Methods returning Completable, Single or Observable send nothing until subscribed, and
 * send again on each subscription. Suspend methods send when called and throw on a non-2xx
 * response.
 */
package api

import com.norravel.ashleymadison.xgen.data.model.TermsAndPrivacyResponse
import com.norravel.ashleymadison.xgen.data.model.CaptchaKey
import com.norravel.ashleymadison.xgen.data.model.UserToken
import com.norravel.ashleymadison.xgen.data.model.UsernameSuggestion
import com.norravel.ashleymadison.xgen.data.model.ads.ReportAdRequest
import com.norravel.ashleymadison.xgen.data.model.location.CountryList
import com.norravel.ashleymadison.xgen.data.model.location.GeoZipcodeModel
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpCountry
import com.google.gson.JsonObject

import java.util.HashMap

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Without this, Kotlin writes wildcard types such as Map<String, ? extends Object> for the map
 * parameters, and Retrofit refuses parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface AuthApi {
    // Password Reset
    @POST("/v2/password/sendResetEmail")
    fun sendPasswordResetEmail(@Body payload: HashMap<String, Any?>): Completable

    @GET("/signup/")
    suspend fun getSignupCountries(): List<CountryList>

    @GET("/signup/")
    fun getSignupCountryList(): Single<List<SignUpCountry>>

    /**
     * Both values must be non-null when called, because Retrofit refuses a null path parameter;
     * each is URL-encoded into its own segment.
     */
    @GET("/lookup/username/{countryCode}/{username}")
    fun getUsernameSuggestions(
        @Path("countryCode") countryCode: String?,
        @Path("username") username: String?
    ): Single<UsernameSuggestion>

    /**
     * Doubles are written with toString, so latitude 45.5 and longitude -73.6 give
     * /geo/location/latlng/45.5,-73.6.
     */
    @GET("/geo/location/latlng/{latitude},{longitude}")
    suspend fun getLocationZipcode(@Path("latitude") lat: Double, @Path("longitude") long: Double): GeoZipcodeModel

    @GET("/captcha/?useCaptchaProviderConfig=true")
    suspend fun getCaptchaKey(): CaptchaKey

    /**
     * With no leading slash, this path resolves against the base URL's path instead of the host
     * root.
     */
    @POST("v1/ads/report")
    suspend fun reportAd(@Body body: ReportAdRequest)

    @GET("/translation/{translationPath}")
    suspend fun getTranslation(
        @Path("translationPath") translationName: String,
        @retrofit2.http.Query("lang") languageCode: String,
    ): JsonObject

    @GET("/v5/translation/{translationPath}")
    suspend fun getTranslationV5(
        @Path("translationPath") translationName: String,
        @retrofit2.http.Query("lang") languageCode: String,
    ): JsonObject

    /**
     * Retrofit refuses a null value in a field map while building the request, so every entry must
     * be set; personaRedirectAvailable goes into the query as true or false.
     */
    @FormUrlEncoded
    @POST("/oauth2/token/")
    fun fetchUserToken(
        @FieldMap params: HashMap<String, Any?>,
        @retrofit2.http.Query("personaRedirectAvailable") personaRedirectAvailable: Boolean
    ): Observable<UserToken>

    /**
     * The terms and conditions and the privacy policy pages of a country, as HTML content; MainApi
     * has the same routes for a signed-in member.
     */
    @GET("/terms/{countrycode}")
    fun getTerms(@Path("countrycode") countryCode: String): Single<TermsAndPrivacyResponse>

    @GET("/privacy/{countrycode}")
    fun getPrivacy(@Path("countrycode") countryCode: String): Single<TermsAndPrivacyResponse>
}
