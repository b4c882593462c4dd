/*
 * Keyed sign-in error messages, holding only unavailable with an English default.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SigInTranslationsErrors(
        val unavailable: String = "Sign-in is temporarily unavailable. Please try again later."
)
