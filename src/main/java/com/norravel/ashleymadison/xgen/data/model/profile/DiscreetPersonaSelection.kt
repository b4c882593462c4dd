/*
 * Parcelable set of discreet options with button captions that default to Save and Cancel, and an
 * empty options list.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcelable

import com.norravel.ashleymadison.xgen.data.model.elreto.DiscreetOption

import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscreetPersonaSelection(
    val options: List<DiscreetOption> = emptyList(),

    val saveButtonLabel: String = "Save",

    val cancelButtonLabel: String = "Cancel"
) : Parcelable
