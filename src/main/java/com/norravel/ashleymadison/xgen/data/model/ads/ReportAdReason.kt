package com.norravel.ashleymadison.xgen.data.model.ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One reason a member can pick when reporting an ad: label is shown, value is sent back.
 */
@Parcelize
data class ReportAdReason(
    val label: String = "",
    val value: String = "",
) : Parcelable
