package com.norravel.ashleymadison.xgen.data.model

/**
 * Represents the navigation destinations that can be triggered by deep links.
 */
enum class DeepLinkDestination {

    PROFILE,
    DISCOVER,
    MESSAGES,
    FAVORITES,
    VIEWED_ME,
    TERMS,
    VIEW_PROFILE,
    CONVERSATION,
    BOOST,
    VERIFY_PROFILE,
    VERIFY_SELFIE,
    PURCHASE
}
