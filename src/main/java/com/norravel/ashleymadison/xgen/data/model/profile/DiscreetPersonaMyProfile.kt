/*
 * Parcelable persona value whose default labelPrefix wraps the trademark sign in HTML sup and
 * small tags, so it holds markup rather than plain text.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscreetPersonaMyProfile(
    val value: String = "",

    val labelPrefix: String = "Discreet Match<sup><small>™</small></sup>",

    val label: String = ""
) : Parcelable
