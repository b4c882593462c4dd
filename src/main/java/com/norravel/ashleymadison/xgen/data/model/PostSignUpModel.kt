/*
 * Carries sign-up credentials and pnum; Gson writes oAuthToken under the key "authorization".
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class PostSignUpModel(
    val username: String,
    val password: String,
    val pnum: String,
    @SerializedName("authorization")
    val oAuthToken: OAuthToken
)
