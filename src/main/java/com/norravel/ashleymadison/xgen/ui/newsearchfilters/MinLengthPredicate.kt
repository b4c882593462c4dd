/*
 * RxJava filter that lets only strings of at least three characters pass: "ab" fails, while "abc"
 * passes.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import io.reactivex.rxjava3.functions.Predicate

internal object MinLengthPredicate : Predicate<String> {
    private val MIN_LENGTH = 3

    override fun test(text: String): Boolean {
        return text.length > 0 && text.length >= MIN_LENGTH
    }
}
