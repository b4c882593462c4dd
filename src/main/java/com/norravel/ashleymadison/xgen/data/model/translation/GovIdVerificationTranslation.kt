/*
 * Holds the display text for a government ID profile verification flow, covering the prompt, its
 * benefits, legal notes, a privacy tooltip, a badge popover and an error message. Two benefit
 * defaults carry inline HTML tags, so the screen showing them must render HTML rather than plain
 * text.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

/**
 * Every property has a default, so a no-argument call yields a complete English set, and copy can
 * replace single strings. The asterisk in benefitMoreViews points to the footnote text in
 * legalMoreViews, so those two should change together.
 */
data class GovIdVerificationTranslation(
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
    val legalThirdPartyPartnerNotice: String = "Example Dating has partnered with an independent third-party verification service to verify your profile.",
    val legalModels: String = "Models are used for illustrative purposes.",
    val tooltipText: String = "Your information (including your biometric data [selfie] and/or government ID) is only stored by our independent third-party verification service, and accessible by Example Dating®, for up to twelve (12) months for the purposes of verifying your identity.",
    val tooltipRememberText: String = "Remember: video selfies stay private and aren’t added to your profile.",
    val noBadgeText: String = "Verify Profile",
    val popOverTitle: String = "Verified Member",
    val popOverText: String = "This Member has verified their profile with Government ID.",
    val popOverExclusiveText: String = "Verify your profile now for exclusive benefits.",
    val popOverBtnText: String = "Verify Your Profile",
    val error: String = "Looks like something went wrong. Please try again."
)
