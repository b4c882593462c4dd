package com.norravel.ashleymadison.xgen.data.model.purchase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One subscription in the purchase history. A Play (Android) subscription is managed in the
 * Play Store by packageId; a web one is renewed or cancelled by subId.
 */
@Parcelize
data class SubscriptionItem(
    val subId: String = "",
    val name: String = "",
    val status: String = "",
    val amount: String = "",
    val actionText: String = "",
    val packageId: String = "",
    val isAndroidSubscription: Boolean = false,
    val isWebSubscription: Boolean = false,
    val isCancelled: Boolean = false,
    val isExpired: Boolean = false,
) : Parcelable
