/*
 * Rx mapping function that lowercases text under US locale rules and then trims the ends, so "
 * Paris " becomes "paris" on any device locale.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import io.reactivex.rxjava3.functions.Function
import java.util.Locale

object SearchTextNormalizer : Function<String, String> {
    fun normalize(text: String): String {
        return text.lowercase(Locale.US).trim()
    }
    // Use overridden apply method for lambda-like implementation
    override fun apply(t: String): String {
        return normalize(t)
    }
}
