/*
 * Groups up to four translation blocks, one for each state of a profile that cannot be shown, and
 * passes them between Android components as a Parcelable. Each block is optional. writeToParcel
 * puts a 0 or 1 marker before each block, and CREATOR reads the same markers in the same order to
 * rebuild it, so both sides must list the blocks alike.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only profileNotFound has an annotation, so Gson maps the other three blocks by their property
 * names, and any block absent from the JSON stays null.
 */
data class ProfileNotFoundResponse(
    @SerializedName("profileNotFound")
    val profileNotFound: ProfileNotFoundTranslation? = null,
    val profileSuspended: ProfileNotFoundTranslation? = null,
    val profileNotAvailable: ProfileNotFoundTranslation? = null,
    val profileSuspendedVerification: ProfileNotFoundTranslation? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (profileNotFound == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            profileNotFound.writeToParcel(parcel, flags)
        }
        if (profileSuspended == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            profileSuspended.writeToParcel(parcel, flags)
        }
        if (profileNotAvailable == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            profileNotAvailable.writeToParcel(parcel, flags)
        }
        if (profileSuspendedVerification == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            profileSuspendedVerification.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileNotFoundResponse> {
        override fun createFromParcel(parcel: Parcel): ProfileNotFoundResponse {
            // Arguments are evaluated in order, so each readInt takes one marker, and when it is
            // non-zero the nested creator reads that block's strings before the next marker is
            // read.
            return ProfileNotFoundResponse(
                if (parcel.readInt() != 0)
                    ProfileNotFoundTranslation.CREATOR.createFromParcel(parcel)
                else null,
                if (parcel.readInt() != 0)
                    ProfileNotFoundTranslation.CREATOR.createFromParcel(parcel)
                else null,
                if (parcel.readInt() != 0)
                    ProfileNotFoundTranslation.CREATOR.createFromParcel(parcel)
                else null,
                if (parcel.readInt() != 0)
                    ProfileNotFoundTranslation.CREATOR.createFromParcel(parcel)
                else null
            )
        }

        override fun newArray(size: Int): Array<ProfileNotFoundResponse?> {
            return arrayOfNulls(size)
        }
    }
}
