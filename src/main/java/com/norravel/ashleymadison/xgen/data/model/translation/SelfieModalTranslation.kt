/*
 * Gathers all text for the selfie-verification modal into one object, nesting SelfieBenefits and
 * SelfieDisclaimers and defaulting every field to English copy. Several strings carry inline
 * markup such as span, strong, sup and a link tag, so whatever renders them must interpret that
 * markup rather than show it literally.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

/**
 * Since every parameter has a default, SelfieModalTranslation() with no arguments yields the full
 * English text, and named arguments can override single fields.
 */
data class SelfieModalTranslation (
    val benefits: SelfieBenefits = SelfieBenefits(),
    val cta: String = "Verify Now",
    val or: String = "- OR -",
    val title: String = "Verify Yourself in a Snap",
    val description: String = "Verify your profile with a quick selfie for <span>Selfie-Verified Status</span>.",
    val tooltipTitle: String = "How is my data used?",
    val tooltipText: String = "Your information (including your biometric data [selfie] and/or Government ID) is only stored by our independent third-party verification service, and accessible by Brightline Dating\u00ae, for up to twelve (12) months for the purposes of verifying your identity. <strong>Remember: video selfies stay private and aren\u2019t added to your profile.</strong>",
    val subtitle: String = "Real People. Real Pleasure.",
    val disclaimers: SelfieDisclaimers = SelfieDisclaimers(),
    val alternativeVerification: String = "Take it a step further with valid ID for more messages<sup>*</sup>, more profile views<sup>\u2020</sup> and <link to=\"govIdVerification\">Verified Status</link>."
)
