/*
 * Holds a pattern value and the message tied to it.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class Pattern(
    val value: String = "",
    val message: String = ""
)
