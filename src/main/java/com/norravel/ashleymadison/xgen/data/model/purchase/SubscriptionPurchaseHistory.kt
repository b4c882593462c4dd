package com.norravel.ashleymadison.xgen.data.model.purchase

/**
 * The subscriptions section of the purchase history; every field defaults to empty.
 */
data class SubscriptionPurchaseHistory(
    val title: String = "",
    val emptyMessage: String = "",
    val subscriptionList: List<SubscriptionItem> = emptyList()
)
