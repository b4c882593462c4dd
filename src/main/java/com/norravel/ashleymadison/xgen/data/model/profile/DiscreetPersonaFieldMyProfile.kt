/*
 * Parcelable model of the discreet-match profile field, with preset tooltip and label text;
 * selection and defaultValue stay null unless supplied.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscreetPersonaFieldMyProfile(
    val tooltip: String = "Choose what fits you. Match with people who value discretion the way you do.",

    val label: String = "DISCREET MATCH",

    val selection: DiscreetPersonaSelection? = null,

    val defaultValue: String? = null
) : Parcelable
