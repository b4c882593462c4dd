/*
 * Popover text for a selfie-verified member; text holds a {nickname} placeholder for substitution.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SelfiePopover(
    val title: String = "Selfie-Verified Member",
    val text: String = "<strong>{nickname}</strong> is Selfie-Verified. Verified Members earn trust faster and get more views."
)
