package app.promo

import com.norravel.ashleymadison.xgen.data.model.billing.FiftyCreditsPromoInfo
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerResponse

/**
 * One page of the discover header's promo carousel.
 */
sealed class PromoItem {
    data class MicBanner(val banner: MicBannerResponse) : PromoItem()

    data class FiftyCredits(val info: FiftyCreditsPromoInfo) : PromoItem()

    object BonusUpsell : PromoItem()
}
