/*
 * Defaults leave the promo hidden and the timer at -1.
 */
package com.norravel.ashleymadison.xgen.data.model

data class PromoInfo(
    val showPromo: Boolean = false,
    val timerMillis: Long = -1L
)
