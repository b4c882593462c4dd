/*
 * Parcelable alternative response that carries a Bundle. Both writing to and rebuilding from a
 * Parcel go through ConfigResponseAltCreator.
 */
package app.parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcelbase.ParcelableBase

class ConfigResponseAlt(
    val responseBundle: Bundle
) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ConfigResponseAltCreator.write(this, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigResponseAlt> = ConfigResponseAltCreator()
    }
}
