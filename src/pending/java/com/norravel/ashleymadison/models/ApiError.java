/*
 * Reads field-level messages from an API error body into Errors. fromRetrofitEx returns null for a
 * null exception, or when parsing throws IOException after printing its stack trace.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

public class ApiError {

    @SerializedName("errors") public Errors errors;

    /**
     * The parameter type is fully qualified because it shares this class's simple name.
     */
    public static ApiError fromRetrofitEx(com.norravel.ashleymadison.api.ApiError retrofitException) {
        if (retrofitException != null) {
            try {
                return retrofitException.parseErrorBody(ApiError.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static class Errors {
        @SerializedName("date_of_birth") public String date_of_birth;
        @SerializedName("existing_password") public String existing_password;
        @SerializedName("zip") public String zip;
    }
}
