package app.slideshow

import android.os.Parcelable
import app.alertdialog.BottomSheetMenuFragment.MenuItem2
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so the menu entries can be passed through a Bundle.
 */
@Parcelize
data class MySlideshowMenu(
    val makeFeaturedItem: MenuItem2,
    val makePublicItem: MenuItem2,
    val makePrivateItem: MenuItem2,
    val hideItem: MenuItem2,
    val deleteItem: MenuItem2
) : Parcelable
