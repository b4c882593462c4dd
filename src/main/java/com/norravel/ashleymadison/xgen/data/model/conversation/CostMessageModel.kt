/*
 * Groups initial, priority and collect costs with an optional paywall flag.
 */
package com.norravel.ashleymadison.xgen.data.model.conversation

data class CostMessageModel(
    val initial: Int = 0,
    val priority: Int = 0,
    val collect: Int = 0,
    val isMembershipPaywallOpenAndroid: Boolean? = false
)
