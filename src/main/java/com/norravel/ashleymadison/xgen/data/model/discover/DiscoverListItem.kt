/*
 * Models discover list rows as a sealed hierarchy, so a when over DiscoverListItem can cover every
 * kind without an else branch.
 */
package com.norravel.ashleymadison.xgen.data.model.discover

import com.norravel.ashleymadison.xgen.data.model.billing.FiftyCreditsPromoInfo
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

sealed class DiscoverListItem {
    /**
     * Each promo pairs a show flag with its payload, and both default to false with a
     * default-constructed payload, so neither pair is ever null.
     */
    data class HeaderListItem(
        val matchesFound: Boolean,
        val showBonusUpsellPromo: Boolean = false,
        val fiftyCreditsPromo: Pair<Boolean, FiftyCreditsPromoInfo> = Pair(false, FiftyCreditsPromoInfo()),
        val micPromo: Pair<Boolean, MicBannerResponse> = Pair(false, MicBannerResponse()),
    ) : DiscoverListItem()
    class ProfileListItem(val profile: Profile) : DiscoverListItem()
    object ShimmerListItem : DiscoverListItem()
    class FooterListItem(val hasMoreData: Boolean) : DiscoverListItem()
}
