/*
 * Parcelable response that carries a Bundle. Both writing to and rebuilding from a Parcel go
 * through ConfigResponseCreator.
 */
package app.parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcelbase.ParcelableBase

class ConfigResponse(
    val responseBundle: Bundle
) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ConfigResponseCreator.write(this, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigResponse> = ConfigResponseCreator()
    }
}
