/*
 * English default texts for verification popovers, covering phone and government ID checks, with
 * selfie texts kept in their own nested object.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class Popover(
    val govIdCloseBtn: String = "Close",
    val govIdText: String = "<strong>{${PLACEHOLDER_NICKNAME}}</strong> is Verified. Verified Members earn trust faster and get more views.",
    val otpPopOverText: String = "This Member has verified their profile with a phone number.",
    val otpTitle: String = "Verified Member",
    val otpText: String = "This Member has verified their profile with a phone number.",
    val govIdTitle: String = "Verified Member",
    val govIdPopOverTitle: String = "This Member has verified their profile with Government ID",
    val otpPopOverTitle: String = "Verified Member",
    val selfie: SelfiePopover = SelfiePopover()
) {
    companion object {
        /**
         * govIdText contains this wrapped in braces as "{nickname}", so renaming it also changes
         * that default text.
         */
        const val PLACEHOLDER_NICKNAME = "nickname"
    }
}
