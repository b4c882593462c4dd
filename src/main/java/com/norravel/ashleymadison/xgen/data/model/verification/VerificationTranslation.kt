/*
 * Holds the English text for the profile verification prompt, the verified-badge pop-over, the
 * data-use tooltip, the legal notes and the error message, with one string per field. Every field
 * has a default, so an instance built with no arguments is already complete.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, and Gson
 * uses it. JSON keys that are absent keep these English strings, while keys that are present
 * replace them, matched by property name. Two strings contain inline HTML tags, so showing them as
 * plain text would show the tags too.
 */
data class VerificationTranslation(
    val title: String = "Verify Your Profile",
    val note: String = "Make better connections",
    val text: String = "Verifying your profile is fast, free, and earns exclusive benefits.",
    val benefitVerifiedStatus: String = "Earn <i>Verified</i> status",
    val benefitMoreViews: String = "<strong>3x more</strong> profile views*",
    val benefitBuildTrust: String = "Build trust faster",
    val btnText: String = "Verify Now",
    val btnSkip: String = "Skip",
    val btnClose: String = "Close",
    val legalHowDataUsed: String = "How is my data used?",
    val legalMoreViews: String = "*When compared to non-Verified Members, August 1 – September 30, 2024.",
    val legalThirdPartyPartnerNotice: String = "Ashley Madison has partnered with an independent third-party verification service to verify your profile.",
    val legalModels: String = "Models are used for illustrative purposes.",
    val tooltipText: String = "Your information (including your biometric data [selfie] and/or government ID) is only stored by our independent third-party verification service, and accessible by Ashley Madison®, for up to twelve (12) months for the purposes of verifying your identity.",
    val tooltipRememberText: String = "Remember: video selfies stay private and aren’t added to your profile.",
    val noBadgeText: String = "Verify Profile",
    val popOverTitle: String = "Verified Member",
    val popOverText: String = "This Member has verified their profile with Government ID.",
    val popOverExclusiveText: String = "Verify your profile now for exclusive benefits.",
    val popOverBtnText: String = "Verify Your Profile",
    val error: String = "Looks like something went wrong. Please try again."
)
