package upsell

/**
 * Models all bonus upsell navigation that should be handled by the attached view.
 */
sealed class BonusUpsellNavigation {

    /**
     * Starts the home activity resolved from the profile, then closes.
     */
    object OpenProfile : BonusUpsellNavigation()

    object Dismissed : BonusUpsellNavigation()
}
