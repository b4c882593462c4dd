/*
 * Rx predicate that lets a search string through only when it has at least three characters.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import io.reactivex.rxjava3.functions.Predicate

object SearchQueryLengthFilter : Predicate<String> {
    private const val MIN_QUERY_LENGTH = 3

    /**
     * Whitespace counts because nothing is trimmed here: "  a" has length 3 and passes, while "ab"
     * fails.
     */
    fun isQueryLongEnough(text: String): Boolean {
        return text.isNotEmpty() && text.length >= MIN_QUERY_LENGTH
    }
    // Use overridden test method for lambda-like implementation
    override fun test(t: String): Boolean {
        return isQueryLongEnough(t)
    }
}
