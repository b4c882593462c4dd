/*
 * Declares Retrofit endpoints used around sign-in and sign-up. They cover OAuth token creation,
 * registration with its country-specific form, country and postal-code lookups, username
 * suggestions, password reset, terms and privacy text, a short-sign-up test flag and a captcha
 * key. Each method maps to one HTTP call, and Retrofit URL-encodes every path parameter.
 */
package com.norravel.ashleymadison.api;

import com.norravel.ashleymadison.models.CaptchaKey;
import com.norravel.ashleymadison.models.CountryList;
import com.norravel.ashleymadison.models.GeoZipcodeModel;
import com.norravel.ashleymadison.models.RegisterModel;
import com.norravel.ashleymadison.models.SignUpForm;
import com.norravel.ashleymadison.models.SignupABTesting;
import com.norravel.ashleymadison.models.SuggestedUserName;
import com.norravel.ashleymadison.models.TermsAndPrivacyResponse;
import com.norravel.ashleymadison.models.UserToken;
import com.norravel.ashleymadison.models.zipcodeModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import unnamed.RxCompletable;
import unnamed.RxObservable;
import unnamed.RxSingle;

/**
 * Authentication API service methods
 */
public interface AuthService {
    /**
     * params are sent as a form-encoded body and headers are added per call, so callers choose
     * both the token fields and any extra headers for each request.
     */
    @FormUrlEncoded
    @POST("/oauth2/token/")
    RxObservable<UserToken> createAuthToken(@FieldMap Map<String, Object> params,
                                            @HeaderMap Map<String, String> headers);

    @POST("/signup/{countrycode}")
    RxObservable<RegisterModel> userRegister(@Path("countrycode") String countryCode, @Body HashMap<String, Object> userinfo);

    @GET("/signup/")
    RxObservable<CountryList[]> getCountryList();

    @GET("/geo/location/{countryCode}/{zip}")
    RxObservable<zipcodeModel> checkPostalCode(@Path("countryCode") String countryCode, @Path("zip") String zip);

    /**
     * Retrofit writes the doubles with their toString form. For example, 43.65 and -79.38 give
     * /geo/location/latlng/43.65,-79.38.
     */
    @GET("/geo/location/latlng/{latitude},{longitude}")
    RxObservable<GeoZipcodeModel> getPostalCode(@Path("latitude") double latitude, @Path("longitude") double longitude);

    @GET("/signup/{countryCode}")
    RxObservable<SignUpForm[]> getSignUpForm(@Path("countryCode") String countryCode);

    /**
     * Same paths and return type as getPrivacy and getTerms in ApiService.
     */
    @GET("/privacy/{countrycode}")
    RxSingle<TermsAndPrivacyResponse> getPrivacy(@Path("countrycode") String countryCode);

    @GET("/terms/{countrycode}")
    RxSingle<TermsAndPrivacyResponse> getTerms(@Path("countrycode") String countryCode);

    @POST("/v2/password/sendResetEmail")
    RxCompletable resetPassword(@Body HashMap<String, Object> params);

    /**
     * Both hash and email are placed in path segments, which Retrofit URL-encodes.
     */
    @PUT("/password/sendCSREmail/{hash}/{email}")
    RxCompletable sendCSREmail(@Path("hash") String hash, @Path("email") String email);

    @GET("/lookup/username/{countryCode}/{username}")
    RxObservable<SuggestedUserName> getSuggestedUserName(@Path("countryCode") String countryCode, @Path("username") String username);

    /**
     * This path has no leading slash, so unlike the others it is resolved relative to the base
     * URL's path.
     */
    @GET("abtestv/short_signup/{amvid}")
    RxObservable<SignupABTesting> getShortSignupABTestingFlag(@Path("amvid") String amvid);

    @GET("/captcha/")
    RxSingle<CaptchaKey> getCaptchaKey();

}
