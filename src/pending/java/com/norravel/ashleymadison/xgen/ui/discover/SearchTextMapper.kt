package com.norravel.ashleymadison.xgen.ui.discover

import Th.g_2
import Th.h_2
import Wh.e_2

object SearchTextMapper : e_2<String, h_2<out String>> {
    /**
     * Each text maps to g_2.o of that same text, unchanged.
     */
    fun toObservable(s: String): h_2<out String> {
        return g_2.o(s)
    }
    // Use overridden apply method for lambda-like implementation
    override fun apply(t: String): h_2<out String> {
        return toObservable(t)
    }
}
