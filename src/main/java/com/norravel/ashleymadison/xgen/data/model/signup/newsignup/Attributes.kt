/*
 * Holds a field's maximum length and autocomplete hint, defaulting to zero and empty.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class Attributes(
    val maxLength: Int = 0,
    val autocomplete: String = ""
)
