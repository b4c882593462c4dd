/*
 * Parcelable request that carries a Bundle. Both writing to and rebuilding from a Parcel go
 * through ConfigRequestCreator.
 */
package app.parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcelbase.ParcelableBase

class ConfigRequest(
    val requestBundle: Bundle
) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ConfigRequestCreator.write(this, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigRequest> = ConfigRequestCreator()
    }
}
