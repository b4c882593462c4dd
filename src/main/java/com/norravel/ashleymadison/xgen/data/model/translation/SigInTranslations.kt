/*
 * Holds sign-in error text; by default, error matches the nested errors.unavailable string.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SigInTranslations(
    val error: String = "Sign-in is temporarily unavailable. Please try again later.",
    val errors: SigInTranslationsErrors = SigInTranslationsErrors()
)
