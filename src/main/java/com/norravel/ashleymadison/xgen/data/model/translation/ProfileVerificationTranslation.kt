/*
 * Holds the profile verification texts, each with an English default so a usable value exists
 * before any translation is supplied; Popover and Modal nest further groups.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class ProfileVerificationTranslation(
    val popover: Popover = Popover(),
    val govIdPopOverText: String = "This Member has verified their profile with Government ID",
    val otpPopOverTitle: String = "Verified Member",
    val popovergovIdPopOverText: String = "This Member has verified their profile with Government ID",
    val otpPopOverText: String = "Verified Member",
    val govIdPopOverTitle: String = "This Member has verified their profile with Government ID",
    val modal: Modal = Modal(),
)
