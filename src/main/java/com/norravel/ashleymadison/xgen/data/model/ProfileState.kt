/*
 * Carries a Profile and optional list position through a Parcel, writing the profile first and the
 * position after.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import android.os.Parcel
import android.os.Parcelable

data class ProfileState(
    val profile: Profile,
    val position: Int = -1
): Parcelable {
    /**
     * Shows only two profile fields plus position, not the whole profile.
     */
    override fun toString(): String {
        return (
            "ProfileState(" +
                    "favorite=${profile.favorite}, " +
                    "comm_channel_open=${profile.comm_channel_open}, " +
                    "position=$position"
            )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        profile.writeToParcel(parcel, 0)
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<ProfileState> {
        override fun createFromParcel(parcel: Parcel): ProfileState {
            // Kotlin evaluates arguments in order, so the profile is read before the position,
            // matching writeToParcel.
            return ProfileState(
                Profile.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProfileState?> {
            return arrayOfNulls(size)
        }
    }
}
