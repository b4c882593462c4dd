/*
 * Support contact block with a title, description and phone, each defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.cancel

data class MicCustomerSupport(
    val title: String? = "",
    val description: String? = "",
    val phone: String? = ""
)
