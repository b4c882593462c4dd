/*
 * Holds six navigation flags and makes them Parcelable. writeToParcel stores each flag as an int,
 * 1 or 0, and the Creator reads the ints back in the same fixed order to rebuild the object.
 */
package navigation

import android.os.Parcel
import android.os.Parcelable

class NavigationState(val showBackButton: Boolean, val showCancelButton: Boolean, val showNavBar: Boolean, val handleBackPress: Boolean, val isNavigationEnabled: Boolean, val showHelpButton: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel, or the flags come
        // back swapped.
        dest.writeInt(if (this.showBackButton) 1 else 0)
        dest.writeInt(if (this.showCancelButton) 1 else 0)
        dest.writeInt(if (this.showNavBar) 1 else 0)
        dest.writeInt(if (this.handleBackPress) 1 else 0)
        dest.writeInt(if (this.isNavigationEnabled) 1 else 0)
        dest.writeInt(if (this.showHelpButton) 1 else 0)
    }

    class NavigationStateCreator : Parcelable.Creator<NavigationState> {
        override fun createFromParcel(parcel: Parcel): NavigationState {
            // Any nonzero int decodes as true.
            val showBackButton = parcel.readInt() != 0
            val showCancelButton = parcel.readInt() != 0
            val showNavBar = parcel.readInt() != 0
            val handleBackPress = parcel.readInt() != 0
            val isNavigationEnabled = parcel.readInt() != 0
            return NavigationState(showBackButton, showCancelButton, showNavBar, handleBackPress, isNavigationEnabled, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<NavigationState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationState> = NavigationStateCreator()
    }
}
