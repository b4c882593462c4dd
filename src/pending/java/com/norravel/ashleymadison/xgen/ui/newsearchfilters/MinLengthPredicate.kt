package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import Wh.g_2

internal object MinLengthPredicate : g_2<String> {
    private val MIN_LENGTH = 3

    /**
     * Only text of MIN_LENGTH (3) or more passes: "ab" fails, "abc" passes.
     */
    override fun test(text: String): Boolean {
        return text.length > 0 && text.length >= MIN_LENGTH
    }
}
