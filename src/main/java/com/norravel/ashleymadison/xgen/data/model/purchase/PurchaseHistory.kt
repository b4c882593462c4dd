/*
 * Combines a screen title, a credit balance, transactions and credit-usage sections of the same
 * InAppPurchaseHistory type, and subscriptions, with every field defaulted.
 */
package com.norravel.ashleymadison.xgen.data.model.purchase

data class PurchaseHistory(
    val screenTitle: String = "",
    val creditBalance: CreditBalance = CreditBalance(),
    val transactions: InAppPurchaseHistory = InAppPurchaseHistory(),
    val creditUsage: InAppPurchaseHistory = InAppPurchaseHistory(),
    val subscriptions: SubscriptionPurchaseHistory = SubscriptionPurchaseHistory()
)
