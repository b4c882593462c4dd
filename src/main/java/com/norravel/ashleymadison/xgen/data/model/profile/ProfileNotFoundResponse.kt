/*
 * Wraps two optional ProfileNotFoundTranslation blocks, one for a missing profile and one for a
 * suspended profile, which Gson parses and which are passed between components as a Parcelable.
 * Each block is written behind an int flag, and Creator reads each flag and then its block in the
 * same order.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProfileNotFoundResponse(
    @SerializedName("profileNotFound")
    val profileNotFound: ProfileNotFoundTranslation? = null,
    val profileSuspended: ProfileNotFoundTranslation? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A flag of 1 means the nested block's six strings follow, and 0 means null; for
            // example, when only profileSuspended is set, the parcel holds 0, then 1, then that
            // block's strings.
            profileNotFound?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)

            profileSuspended?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ProfileNotFoundResponse> {
        override fun createFromParcel(parcel: Parcel) = ProfileNotFoundResponse(
            if(parcel.readInt() == 0) null else ProfileNotFoundTranslation.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else ProfileNotFoundTranslation.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ProfileNotFoundResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileNotFoundResponse> = Creator()
    }
}
