/*
 * Holds every value bindUiState writes to the promotion screen. headerImage must be a drawable
 * resource ID, and benefits populate BenefitsAdapter.
 */
package app.billing.offer

import androidx.annotation.DrawableRes
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleBenefit

data class PromotionUiState(
    @DrawableRes val headerImage: Int,
    val tagline: String,
    val title: String,
    val benefitsTitle: String,
    val benefits: ArrayList<LifecycleBenefit>,
    val cta: String,
    val disclaimer: String,
    val disclaimerLink: String,
)
