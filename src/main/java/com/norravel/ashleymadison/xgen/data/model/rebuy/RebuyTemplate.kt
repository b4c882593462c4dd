/*
 * Holds the text and credit packages for a purchase offer; every field has a default, so a
 * no-argument instance carries complete English copy but no packages.
 */
package com.norravel.ashleymadison.xgen.data.model.rebuy

data class RebuyTemplate(
    val title: String = "Buy More, Save More",
    val description: String = "Use Credits to Message, Wink, and send Private Key Requests.",
    val cta: String = "Buy Now",
    val bonusTitle: String = "Limited-time offer*",
    val bonusDescription: String = "Unlock Bonus Credits + Savings!",
    val seeAllTerms: String = "See all legal terms",
    val disclaimers: RebuyDisclaimers = RebuyDisclaimers(),
    val packages: List<RebuyCreditsPackage> = emptyList(),
)
