/*
 * Declares the Retrofit calls around signing up and signing in: signup countries and forms,
 * username lookups, geolocation, captcha, registration, token creation and deletion, password
 * reset, legal texts and a signup A/B flag. Several paths appear twice, differing only in result
 * wrapper, element type or nullability. createAuthToken posts form fields, and destroyAuthToken
 * deletes by the token value placed in the path. The A/B-flag path has no leading slash, so it
 * resolves against the base URL's path.
 */
package com.norravel.ashleymadison.xgen.data.source.remote

import com.norravel.ashleymadison.xgen.data.model.CaptchaKey
import com.norravel.ashleymadison.xgen.data.model.SuggestedUserName
import com.norravel.ashleymadison.xgen.data.model.TermsAndPrivacyResponse
import com.norravel.ashleymadison.xgen.data.model.UserToken
import com.norravel.ashleymadison.xgen.data.model.UsernameSuggestion
import com.norravel.ashleymadison.xgen.data.model.location.CountryList
import com.norravel.ashleymadison.xgen.data.model.location.GeoZipcodeModel
import com.norravel.ashleymadison.xgen.data.model.location.LocationFromCoordinate
import com.norravel.ashleymadison.xgen.data.model.location.LocationFromPostalCode
import com.norravel.ashleymadison.xgen.data.model.location.ZipCodeModel
import com.norravel.ashleymadison.xgen.data.model.signup.RegisterModel
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpCountry
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpForm
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import com.norravel.ashleymadison.xgen.data.model.signup.SignupABTesting

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import unnamed.g64
import unnamed.nc0
import unnamed.qz5

@Suppress("unused")
interface AuthApiService {
    /*
    ------------------------ START:       Signup & Sign In  ---------------------------------------------
     */

    @GET("/signup/")
    fun getCountryList(): g64<Array<CountryList>>


    /*
   ------------------------- Start: Get CountryList  ---------------------------------------------
    */
    @GET("/signup/")
    fun getSignUpCountries(): qz5<List<SignUpCountry>>

    /**
     * Declares countryCode as nullable, but a null value fails in Retrofit's path handling;
     * getSignUp sends the same URL with a non-null code and a List result.
     */
    @GET("/signup/{countryCode}")
    fun getSignUpForm(@Path("countryCode") countryCode: String?): g64<Array<SignUpForm>>

    @GET("/signup/{countryCode}")
    fun getSignUp(@Path("countryCode") countryCode: String): qz5<List<SignUpModel>>

    /**
     * Both path values are substituted in order, e.g. US and sam give /lookup/username/US/sam, and
     * getUsernameSuggestion sends the identical request.
     */
    @GET("/lookup/username/{countryCode}/{username}")
    fun getSuggestedUserName(@Path("countryCode") countryCode: String?,
            @Path("username") username: String?): g64<SuggestedUserName>

    @GET("/lookup/username/{countryCode}/{username}")
    fun getUsernameSuggestion(@Path("countryCode") countryCode: String,
            @Path("username") username: String): qz5<UsernameSuggestion>

    /**
     * Latitude and longitude share one segment split by a comma, e.g. 43.65 and -79.38 give
     * /geo/location/latlng/43.65,-79.38; getPostalCode builds the same path from Doubles.
     */
    @GET("/geo/location/latlng/{lat},{lng}")
    fun getLocationFromCoordinate(@Path("lat") lat: String, @Path("lng")
    lng: String): qz5<LocationFromCoordinate>
    /*
    ------------------------- End: Get CountryList  -------------------------------------
    */

    /*
    -----------------------------  START:   Registration -----------------------------------
    */
    @GET("/captcha/")
    fun getCaptchaKey(): qz5<CaptchaKey>

    /**
     * Posts the body map to the country-specific signup path that getSignUp reads, and a null
     * countryCode is rejected when the request is built.
     */
    @POST("/signup/{countrycode}")
    fun userRegister(@Path("countrycode") countryCode: String?,
            @Body body: HashMap<String, Any>): g64<RegisterModel>
    /*
    -----------------------------  End:    Registration -----------------------------------
    */

    /*
     -----------------------------  Start:   Manual Sign In -----------------------------------
     */
    @FormUrlEncoded
    @POST("/oauth2/token/")
    fun createAuthToken(@FieldMap fields: HashMap<String, Any>?): g64<UserToken>

    /**
     * The token becomes the last path segment of the DELETE, so it appears in the request URL
     * rather than in a header or body.
     */
    @DELETE("/oauth2/token/{token}")
    fun destroyAuthToken(@Path("token") token: String?): nc0

    /*
     -----------------------------  End:   Manual Sign In -----------------------------------
    */

    /*
    ------------------------- Start: Forget Password  --------------------------------------
    */
    @POST("/v2/password/sendResetEmail")
    fun resetPassword(@Body body: HashMap<String, Any>?): nc0
    /*
     ------------------------- End: Forget Password  --------------------------------------
   */

    /*
    ------------------------- START:     Zipcode  ---------------------------------------------
     */
    @GET("/geo/location/{countryCode}/{postalCode}")
    fun getLocationFromPostalCode(@Path("countryCode") countryCode: String,
            @Path("postalCode") postalCode: String): qz5<LocationFromPostalCode>

    /**
     * Uses the same template as getLocationFromPostalCode with the second segment named zip; only
     * nullability and the ZipCodeModel result differ.
     */
    @GET("/geo/location/{countryCode}/{zip}")
    fun checkPostalCode(@Path("countryCode") countryCode: String?,
            @Path("zip") zip: String?): g64<ZipCodeModel>

    /**
     * The Doubles are written with their toString form, so 43.0 appears as 43.0, not 43.
     */
    @GET("/geo/location/latlng/{latitude},{longitude}")
    fun getPostalCode(@Path("latitude") latitude: Double,
            @Path("longitude") longitude: Double): g64<GeoZipcodeModel>
    // ----------------------  END:      Zipcode  ---------------------------------------------

    /*
    ------------------------- START:     Privacy  ---------------------------------------------
     */
    @GET("/privacy/{countrycode}")
    fun getPrivacy(@Path("countrycode") countryCode: String?)
            : qz5<TermsAndPrivacyResponse>

    /**
     * Like getPrivacy just above, this repeats the identical declaration in ApiService.
     */
    @GET("/terms/{countrycode}")
    fun getTerms(@Path("countrycode") countryCode: String?)
            : qz5<TermsAndPrivacyResponse>
    // ----------------------  END:      Privacy  ---------------------------------------------

    /*
    ------------------------- START:     Short Sign In Test  ---------------------------------------------
     */
    @GET("abtestv/short_signup/{amvid}")
    fun getShortSignupABTestingFlag(@Path("amvid") amvid: String?): qz5<SignupABTesting>
    // ----------------------  END:      Short Sign In Test  ---------------------------------------------

}
