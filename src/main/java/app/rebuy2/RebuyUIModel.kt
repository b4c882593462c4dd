/*
 * Screen content for rebuy; the disclaimer and package list are nullable, the rest always set.
 */
package app.rebuy2

import android.text.Spanned

internal data class RebuyUIModel(
    val title: String,
    val description: String,
    val cta: String,
    val seeAllTerms: String,
    val disclaimer: Spanned?,
    val creditsPackages: List<RebuyCreditsPackageItem>?,
    val isUpsell: Boolean,
)
