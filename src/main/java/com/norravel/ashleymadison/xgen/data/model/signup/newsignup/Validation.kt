/*
 * Carries a validity flag, a message and nullable suggestions, and defaults to invalid.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import java.util.ArrayList

data class Validation(
    val valid: Boolean = false,
    val message: String = "",
    val suggestions: ArrayList<String>? = null
)
