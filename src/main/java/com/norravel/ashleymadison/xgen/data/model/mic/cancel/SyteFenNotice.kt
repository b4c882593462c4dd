/*
 * Notice block held by CancellationPopup, with a title and description that default to empty
 * strings.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.cancel

data class SyteFenNotice(
    val title: String? = "",
    val description: String? = ""
)
