package com.norravel.ashleymadison.xgen.ui.discover

import Wh.e_2
import java.util.Locale

object SearchTextNormalizer : e_2<String, String> {
    fun normalize(text: String): String {
        // Locale.US keeps case mapping device-independent; "  Abc " becomes "abc".
        return text.lowercase(Locale.US).trim()
    }
    // Use overridden apply method for lambda-like implementation
    override fun apply(t: String): String {
        return normalize(t)
    }
}
