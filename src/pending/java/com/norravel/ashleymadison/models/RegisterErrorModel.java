/*
 * Reads per-field registration error messages for email, greeting and date of birth out of an API
 * error body.
 */
package com.norravel.ashleymadison.models;

import com.norravel.ashleymadison.api.ApiError;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import timber.log.Timber;

public class RegisterErrorModel {

  @SerializedName("errors")
  public Errors errors;

  public static class Errors {

    @SerializedName("email")
    public String email;

    @SerializedName("greeting")
    public String greeting;

    @SerializedName("date_of_birth")
    public String dateOfBirth;
  }


  /**
   * Returns null when ex is null or when parseBody throws IOException, which is logged as a
   * warning. Otherwise it returns whatever parseBody gives.
   */
  public static RegisterErrorModel fromRetrofitException(ApiError ex) {
    RegisterErrorModel registerErrorModel = null;
    try {
      if (ex != null) {
        registerErrorModel = ex.parseBody(RegisterErrorModel.class);
      }
    } catch (IOException e) {
      Timber.w(e, "Error parsing error body as RegisterErrorModel class");
    }
    return registerErrorModel;
  }
}
