/*
 * Resolves an offer's banner key to one of three percent-discount banner drawables.
 */
package com.norravel.ashleymadison.xgen.data.model.lifecycleoffer

import androidx.annotation.DrawableRes
import com.norravel.ashleymadison.xgen.R

/**
 * Maps the value [LifecycleOffer.bannerImage] provided on [LifecycleOffer] to a
 * drawable [resId]
 */
enum class LifecycleOfferBannerImage(val key: String, @DrawableRes val resId: Int) {
    PROMOTION_20("20_percent_offer", R.drawable.ic_lifecycle_offer_banner_20),
    PROMOTION_50("50_percent_offer", R.drawable.ic_lifecycle_offer_banner_50),
    PROMOTION_60("60_percent_offer", R.drawable.ic_lifecycle_offer_banner_60);

    companion object {
        /**
         * Matching is exact and case-sensitive. Any other key, including the empty default
         * bannerImage, yields PROMOTION_20's drawable.
         */
        @DrawableRes
        fun fromKey(key: String) = entries.firstOrNull { it.key == key }?.resId ?: PROMOTION_20.resId
    }
}
