package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import Th.g_2
import Th.h_2
import Wh.e_2

internal object StringToObservableMapper : e_2<String, h_2<String>> {
    /**
     * Each input string yields its own h_2 built by g_2.o.
     */
    override fun apply(s: String): h_2<String> {
        return g_2.o(s)
    }
}
