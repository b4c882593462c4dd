package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class ApiRules(
    val endpoint: String = "",
    val fields: ArrayList<String> = ArrayList()
) {

    /**
     * True when both an endpoint and at least one field are configured
     */
    fun exists(): Boolean {
        // An endpoint made only of spaces still counts as configured here.
        return endpoint.isNotEmpty() && fields.isNotEmpty()
    }
}
