/*
 * RxJava mapper that lowercases text with US locale rules, then trims whitespace at both ends, so
 * "  New York " becomes "new york".
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import io.reactivex.rxjava3.functions.Function
import java.util.Locale

internal object LowercaseTrimMapper : Function<String, String> {
    override fun apply(text: String): String {
        return text.lowercase(Locale.US).trim()
    }
}
