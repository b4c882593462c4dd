/*
 * Writes a value and label option pair to a Parcel as two strings, value first.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable

data class MyProfileFormOption (val value: String = "", val label: String = ""): Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(value)
    dest.writeString(label)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MyProfileFormOption> {
    override fun createFromParcel(parcel: Parcel): MyProfileFormOption {
      // Reads value then label to match the write order, and a null string from the parcel fails
      // the !! assertion.
      return MyProfileFormOption(
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<MyProfileFormOption?> {
      return arrayOfNulls(size)
    }
  }
}
