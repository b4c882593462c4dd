/*
 * Pairs a Profile with a position that defaults to -1, and passes both through a Parcel by handing
 * the profile to Profile's own parcel code.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable

data class ProfileState(val profile: Profile, val position: Int = -1) : Parcelable {

    override fun toString(): String {
        return "ProfileState(favorite=${profile.favorite}, comm_channel_open=${profile.comm_channel_open}, position=$position"
    }

    /**
     * Profile is written before position, and createFromParcel reads them in that same order;
     * changing the order on one side only would misread the int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        profile.writeToParcel(dest, flags)
        dest.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileState> {
        override fun createFromParcel(parcel: Parcel): ProfileState {
            return ProfileState(Profile.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ProfileState?> {
            return arrayOfNulls(size)
        }
    }
}
