/*
 * Banner text whose fields fall back to built-in English wording when no value is supplied.
 */
package com.norravel.ashleymadison.xgen.data.model.mic

data class MicBannerTranslation(
    val title: String = "Subscribe and Save",
    val description: String = "on Winks, Private Key, and priority profile placement.",
    val subscribeCTA: String = "Subscribe"
)
