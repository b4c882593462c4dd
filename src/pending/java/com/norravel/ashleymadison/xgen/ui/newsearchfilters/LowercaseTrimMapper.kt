package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import Wh.e_2
import java.util.Locale

internal object LowercaseTrimMapper : e_2<String, String> {
    override fun apply(text: String): String {
        // Locale.US keeps casing device-independent; " Paris " becomes "paris".
        return text.lowercase(Locale.US).trim()
    }
}
