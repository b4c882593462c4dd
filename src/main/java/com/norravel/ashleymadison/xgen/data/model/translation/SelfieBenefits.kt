/*
 * Holds three selfie-verification benefit entries, each built from a sentence followed by a short
 * heading; a no-argument call yields this English default set.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SelfieBenefits(
    val one: SelfieBenefit = SelfieBenefit(
        "Profiles with a Verified badge are preferred and help make genuine connections.",
        "Authentic Connections"
    ),
    val two: SelfieBenefit = SelfieBenefit(
        "<i>Verified</i> profiles are more trusted.",
        "Trust & Safety Badge"
    ),
    val three: SelfieBenefit = SelfieBenefit(
        "Verified profiles are boosted in Discover results.",
        "Get Prioritized"
    )
)
