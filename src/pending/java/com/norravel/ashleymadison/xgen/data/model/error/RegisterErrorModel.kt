package com.norravel.ashleymadison.xgen.data.model.error

import F5.d_2

import kc.c_2

data class RegisterErrorModel(
        @c_2("errors")
    val errors: Errors? = null
) {
    companion object {
        @JvmStatic
        fun fromRetrofitException(ex: d_2?): RegisterErrorModel? {
            // A null exception returns null without calling the conversion.
            return ex?.let { F5.c_2.a.c(it, RegisterErrorModel::class.java) }
        }
    }
}
