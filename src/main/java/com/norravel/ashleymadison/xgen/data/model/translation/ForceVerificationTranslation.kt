/*
 * Holds the strings for the age-verification screen, its data-use tooltip and its error dialog.
 * Each property has an English default that applies whenever the constructor call leaves it out,
 * so a bare ForceVerificationTranslation() is fully filled.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

/**
 * The error default contains a \n, so it spans two lines of text. The three errorDialog properties
 * together supply one dialog's title, message and button label.
 */
data class ForceVerificationTranslation(
    val title: String = "Please Verify Your Age",
    val text: String = "To comply with local laws, we need you to verify your age: It's fast, simple, and secure.",
    val btnText: String = "Verify Now",
    val legalHowDataUsed: String = "How is my data used?",
    val legalModels: String = "Models are used for illustrative purposes.",
    val legalThirdPartyPartnerNotice: String = "Example Dating has partnered with an independent third-party verification service to verify your profile.",
    val tooltipTitle: String = "We keep your data for a maximum of [14] days.",
    val tooltipText: String = "Your information (including your biometric data [selfie] and/or government ID) is only stored by our independent third-party verification service, and accessible by Example Dating®, for up to twelve (12) months for the purposes of verifying your identity. Remember: video selfies stay private and aren’t added to your profile.",
    val error: String = "Looks like something went wrong.\nPlease try again.",
    val errorDialogMessage: String = "We apologize, but an unexpected error occurred while updating your verification status. To get you back on track, we'll log you out. Simply log in again to complete the verification process.",
    val errorDialogTitle: String = "Verification Error",
    val errorDialogBtn: String = "Log Out and Retry",
)
