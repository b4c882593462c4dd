/*
 * Carries the existing and new password as a Parcelable, written and read in the same field order.
 */
package com.norravel.ashleymadison.xgen.data.model.changepassword

import android.os.Parcel
import android.os.Parcelable

data class PostChangePasswordRequest(
    val existingPassword: String,
    val newPassword: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PostChangePasswordRequest> {
        /**
         * Reads back in the order writeToParcel wrote; a null string read here throws on the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): PostChangePasswordRequest {
            return PostChangePasswordRequest(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PostChangePasswordRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(existingPassword)
        dest.writeString(newPassword)
    }

    /**
     * Zero declares no special objects such as file descriptors among the written fields.
     */
    override fun describeContents(): Int {
        return 0
    }
}
