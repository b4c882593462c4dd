/*
 * Carries registration data as nullable strings plus a user token, so a caller can set only the
 * fields it has and leave the rest null.
 */
package com.norravel.ashleymadison.xgen.data.model.signup

import com.norravel.ashleymadison.xgen.data.model.UserToken
import com.google.gson.annotations.SerializedName

/**
 * Gson uses each property name as its JSON key, except userToken, which the annotation maps to
 * "authorization". userToken alone is a var, so it can be assigned after construction, while every
 * other field is fixed once built.
 */
data class RegisterModel(
    val seeking: String? = null,
    val username: String? = null,
    val password: String? = null,
    val zip: String? = null,
    val greeting: String? = null,
    val date_of_birth: String? = null,
    val limits: String? = null,
    val height: String? = null,
    val weight: String? = null,
    val body_type: String? = null,
    val ethnicity: String? = null,
    val email: String? = null,
    val agree_to_terms: String? = null,
    val country_id: String? = null,
    val lang_id: String? = null,
    val vid: String? = null,
    val mobile: String? = null,
    val isNative: String? = null,
    val source: String? = null,
    val referer: String? = null,
    val am_utm: String? = null,
    val interfed: String? = null,
    val pnum: String? = null,
    val city : String? = null,
    val state_code: String? = null,
    val state_name: String? = null,
    val loginKey : String? = null,
    @SerializedName("authorization")
    var userToken : UserToken? =null
)
