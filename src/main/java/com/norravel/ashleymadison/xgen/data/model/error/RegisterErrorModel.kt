/*
 * Wraps the field errors from an API error body and builds itself from an ApiException.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import app.auth.ApiErrorMapper
import app.auth.ApiException

import com.google.gson.annotations.SerializedName

data class RegisterErrorModel(
        @SerializedName("errors")
    val errors: Errors? = null
) {
    companion object {
        @JvmStatic
        fun fromRetrofitException(ex: ApiException?): RegisterErrorModel? {
            // A null exception returns null without parsing; otherwise ApiErrorMapper decides the
            // result.
            return ex?.let { ApiErrorMapper.parseErrorBody(it, RegisterErrorModel::class.java) }
        }
    }
}
