/*
 * Parcelable seen flag plus time; the defaults mean unseen with time zero.
 */
package com.norravel.ashleymadison.xgen.data.model.popup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopupSeenModel(
    val seen: Boolean = false,
    val time: Long = 0L
) : Parcelable
