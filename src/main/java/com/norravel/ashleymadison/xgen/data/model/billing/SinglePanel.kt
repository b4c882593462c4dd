/*
 * Holds one panel's credit packages with a regular and a bonus disclaimer, and picks which
 * disclaimer to show from the caller's bonus-upsell flag.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class SinglePanel(
    val packages: ArrayList<CreditsPackages.Package> = arrayListOf(),
    val legalDisclaimer: SingleDisclaimer = SingleDisclaimer(),
    val bonusLegalDisclaimer: SingleDisclaimer = SingleDisclaimer()
) {
    fun getLegalDisclaimer(bonusUpsell: Boolean): SingleDisclaimer {
        // True returns bonusLegalDisclaimer; false returns legalDisclaimer.
        return if (bonusUpsell) {
            bonusLegalDisclaimer
        } else {
            legalDisclaimer
        }
    }
}
