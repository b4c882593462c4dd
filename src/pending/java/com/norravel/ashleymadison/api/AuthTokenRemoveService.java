/*
 * Declares the single Retrofit call that deletes an OAuth token, passing the token itself as the
 * final path segment.
 */
package com.norravel.ashleymadison.api;

import retrofit2.http.DELETE;
import retrofit2.http.Path;

import unnamed.RxCompletable;

/**
 * Removes an OAuth token
 */
public interface AuthTokenRemoveService {
    @DELETE("/oauth2/token/{token}")
    RxCompletable destroyAuthToken(@Path("token") String token);
}
