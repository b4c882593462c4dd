/*
 * Carries the result of posting a message, with its id, credits spent and remaining, and top-up
 * and popup flags. Every field has a default, so it can be built without arguments.
 */
package com.norravel.ashleymadison.xgen.data.model.conversation

data class PostMessageResponseData(
    val messageId: Long = 0L,
    val creditsSpent: Long = 0L,
    val hasUnlimitedCredits: Boolean = false,
    val isCollect: Boolean = false,
    val showQuickBuyPopup: Boolean = false,
    val creditsRemaining: Long? = 0L,
    val autoTopUpPurchase: Long = 0L,
    val autoTopUpPurchaseStatus: String = "",
    val topupPackage: Long? = 0L,
    val bonusUpsellOffer: Boolean = false,
    val privateKeyExchange: Boolean = false,
    val showGdprModal: Boolean = false,
    val credits: Long? = 0L
)
