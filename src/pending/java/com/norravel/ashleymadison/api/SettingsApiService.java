/*
 * Declares the Retrofit endpoints for two-factor authentication: reading the status and the
 * supported countries, enabling with a method and number, verifying the enable and login codes,
 * starting a login check, disabling, and elevating a token. Each method maps to one HTTP request;
 * calls that return a body use ApiCall and those without one use ApiCompletable.
 */
package com.norravel.ashleymadison.api;

import com.norravel.ashleymadison.models.TwoFactorCountry;
import com.norravel.ashleymadison.models.TwoFactorEnableResponse;
import com.norravel.ashleymadison.models.TwoFactorLoginResponse;
import com.norravel.ashleymadison.models.TwoFactorStatus;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import unnamed.ApiCall;
import unnamed.ApiCompletable;

/**
 * Every path starts with a slash, so Retrofit resolves it against the base URL's host root and
 * drops any path the base URL has. Only some endpoints carry the /v2 prefix.
 */
public interface SettingsApiService {

  /**
   * Two Factor - current 2FA Status
   */
  @GET("/twofactor/status")
  ApiCall<TwoFactorStatus> get2FAStatus();

  /**
   * Two Factor - Enable initial
   */
  @FormUrlEncoded
  @POST("/twofactor/enable")
  ApiCall<TwoFactorEnableResponse> enable2FA(
      @Field("method") String method,
      @Field("number") String number);

  /**
   * Two Factor - Verify initial enable code
   */
  @PUT("/v2/twofactor/enable/{requestId}")
  ApiCompletable verify2FACode(
      @Path("requestId") String requestId,
      @Body Map<String, Object> params);

  /**
   * Two Factor - Verify login - Session Status
   */
  @POST("/twofactor/login")
  ApiCall<TwoFactorLoginResponse> login2FA();

  /**
   * Two Factor - Verify login with 2FA required
   */
  @FormUrlEncoded
  @PUT("/twofactor/login/{requestId}")
  ApiCompletable verify2FACodeForLogin(
      @Path("requestId") String requestId,
      @Field("code") String code);

  /**
   * Two Factor - Disable
   */
  @POST("/v2/twofactor/disable")
  ApiCompletable disable2FA(
      @Body Map<String, Object> params);

  /**
   * The country list comes back whole in a single response.
   */
  @GET("/twofactor/countries")
  ApiCall<List<TwoFactorCountry>> get2FACountries();

  /**
   * Form-encoded: the token travels as a field in the request body, not in the URL.
   */
  @FormUrlEncoded
  @POST("/twofactor/elevate-token")
  ApiCompletable elevateTokenFor2FA(
      @Field("token") String token);
}
