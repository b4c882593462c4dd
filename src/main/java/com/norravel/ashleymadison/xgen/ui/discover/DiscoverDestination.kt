/*
 * A closed set of navigation targets for the discover screens. Cases without a payload are
 * singletons, and the rest are data classes that carry what their target needs.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOffer
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter

/**
 * Because the class is sealed, a when over its subclasses can be exhaustive without an else
 * branch, so a new case shows up at every such when.
 */
sealed class DiscoverDestination {
    data class ConversationDestination(
        val profileState: ProfileState
    ) : DiscoverDestination()

    object BackDestination : DiscoverDestination()

    object DismissDestination : DiscoverDestination()

    object HomeDestination : DiscoverDestination()

    data class ProfileDestination(
        val profileState: ProfileState
    ) : DiscoverDestination()

    data class PromotionDestination(
        val lifecycleOffer: LifecycleOffer
    ) : DiscoverDestination()

    data class PurchaseSuccessDestination(
        val transactionFeedback: PostPurchaseResponse.TransactionFeedback
    ) : DiscoverDestination()

    data class SearchFiltersDestination(val searchFilter: SearchFilter) : DiscoverDestination()

    /**
     * This is the only destination that carries plain values instead of a model object.
     */
    data class VerifiedMemberDestination(val isGovIdVerified: Boolean, val nickname: String) :
        DiscoverDestination()
}
