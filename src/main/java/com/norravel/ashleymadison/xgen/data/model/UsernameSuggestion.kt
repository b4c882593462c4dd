/*
 * The constants name the possible result values. All fields default to empty values rather than
 * null.
 */
package com.norravel.ashleymadison.xgen.data.model

data class UsernameSuggestion(val result:String = "",val message:String = "",val suggestions:List<String> = emptyList()) {
    companion object {
        const val UNIQUE = "UNIQUE"
        const val HAVE_SUGGESTIONS = "HAVE_SUGGESTIONS"
        const val BAD = "BAD"
        const val INVALID = "INVALID"
    }
}
