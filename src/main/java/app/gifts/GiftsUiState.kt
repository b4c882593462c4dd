/*
 * Holds the gifts sheet title, subtitle and items, defaulting empty.
 */
package app.gifts

import com.norravel.ashleymadison.xgen.data.model.gifts.GiftItem

data class GiftsUiState(
    val title: String = "",
    val subtitle: String = "",
    val giftItems: List<GiftItem> = listOf()
)
