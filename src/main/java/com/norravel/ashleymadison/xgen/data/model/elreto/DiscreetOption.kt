/*
 * Holds one selectable discretion option with display text and a String value, and @Parcelize
 * generates its Parcelable code so it can be put in a Bundle.
 */
package com.norravel.ashleymadison.xgen.data.model.elreto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscreetOption(
    val label: String = "Curious",
    val description: String = "You\u2019re cautious and feeling things out. You prefer a soft entry into connection, with slow disclosure. You value space to explore without outside eyes.",
    val value: String = "1"
) : Parcelable
