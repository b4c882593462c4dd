/*
 * Holds five menu items as one value that can travel inside a Bundle.
 */
package com.norravel.ashleymadison.xgen.ui.editprofile

import android.os.Parcelable
import com.norravel.ashleymadison.xgen.ui.dialogs.MenuItemsFragment.MenuItem
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, so each MenuItem must itself be parcelable.
 */
@Parcelize
data class MySlideshowMenu(
    val makeFeaturedItem: MenuItem,
    val makePublicItem: MenuItem,
    val makePrivateItem: MenuItem,
    val hideItem: MenuItem,
    val deleteItem: MenuItem,
) : Parcelable
