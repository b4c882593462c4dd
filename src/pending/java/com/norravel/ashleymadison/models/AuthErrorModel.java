/*
 * Holds an error body as five immutable strings: an error code with its description, a message,
 * and a warning with its description. fromRetrofitException parses an API exception's body into
 * this class. It returns null when the exception is null, and also when parsing throws
 * IOException, which it logs as a Timber warning, so callers must handle null.
 */
package com.norravel.ashleymadison.models;

import com.norravel.ashleymadison.api.ApiError;

import java.io.IOException;

import timber.log.Timber;

public class AuthErrorModel {
    public static final String ERROR_CODE_SUSPENDED_ACCOUNT = "leg0043";

    /**
     * All fields are final; this class offers no way to change them after construction.
     */
    private final String error;
    private final String errorDescription;
    private final String message;
    private final String warning;
    private final String warningDescription;

    public AuthErrorModel(String error, String errorDescription, String message, String warning, String warningDescription) {

        this.error = error;
        this.errorDescription = errorDescription;
        this.message = message;
        this.warning = warning;
        this.warningDescription = warningDescription;
    }

    /**
     * Only IOException is caught here; any other exception from parseErrorBody propagates to the
     * caller.
     */
    public static AuthErrorModel fromRetrofitException(ApiError retrofitException) {
        if (retrofitException != null) {
            try {
                return retrofitException.parseErrorBody(AuthErrorModel.class);
            } catch (IOException e) {
                Timber.w(e, "Error parsing error body as AuthErrorModel class");
            }
        }

        return null;
    }

    /**
     * Each getter returns the stored string as is, which may be null if the body lacked that key.
     */
    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public String getWarning() {
        return warning;
    }

    public String getWarningDescription() {
        return warningDescription;
    }

    @Override
    public String toString() {
        return "AuthErrorModel{" +
                "error='" + error + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", message='" + message + '\'' +
                ", warning='" + warning + '\'' +
                ", warningDescription='" + warningDescription + '\'' +
                '}';
    }
}
