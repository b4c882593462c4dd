/*
 * Groups the footnote strings for the selfie-verification modal, each with an English default.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

/**
 * Only cross and star are nullable; they hold the footnotes for the † and * markers used in
 * SelfieModalTranslation.alternativeVerification.
 */
data class SelfieDisclaimers(
    val models: String = "Models are used for illustrative purposes.",
    val thirdParty: String = "Brightline Dating<sup>\u00ae</sup> has partnered with an independent third-party verification service to verify your profile. ",
    val cross: String? = "<sup>\u2020</sup> ID Verified Members receive 11% more views on average when compared to non-Verified Members, in the 30 days prior to August 24, 2025.",
    val star: String? = "<sup>*</sup> ID Verified Members receive 16% more messages on average when compared to non-Verified Members, in the 30 days prior to August 24, 2025.\n"
)
