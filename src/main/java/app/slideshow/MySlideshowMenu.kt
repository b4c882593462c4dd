/*
 * Groups the five bottom-sheet menu entries of the slideshow into one value, which @Parcelize
 * makes Parcelable.
 */
package app.slideshow

import android.os.Parcelable
import app.alertdialog.BottomSheetMenuFragment.MenuItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class MySlideshowMenu(
    val makeFeaturedItem: MenuItem,
    val makePublicItem: MenuItem,
    val makePrivateItem: MenuItem,
    val hideItem: MenuItem,
    val deleteItem: MenuItem
) : Parcelable
