/*
 * Holds one label, value and optional tooltip row for display.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MyProfileUiData(
    val label: String,
    val value: String,
    val tooltip: String? = null
) : Parcelable
