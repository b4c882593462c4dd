/*
 * Carries a label and value pair, plus an optional DiscreetPersonaFieldMyProfile, through a
 * Parcel, writing and reading the fields in one fixed order.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class MyProfileEditElreToUiData(val label: String, val value: String,
  val discreetPersonaField: DiscreetPersonaFieldMyProfile? = null) : Parcelable{

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(label)
    dest.writeString(value)
    // Writes 1 before the nested field and 0 when it is null, so the reader knows whether a nested
    // record follows.
    dest.writeInt(if(discreetPersonaField == null) 0 else 1)
    discreetPersonaField?.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MyProfileEditElreToUiData> {
    override fun createFromParcel(parcel: Parcel): MyProfileEditElreToUiData {
      // Reads in write order, and a null string here fails the !! check.
      return MyProfileEditElreToUiData(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcelableCreator<DiscreetPersonaFieldMyProfile>().createFromParcel(parcel) }
      )
    }

    override fun newArray(size: Int): Array<MyProfileEditElreToUiData?> {
      return arrayOfNulls(size)
    }
  }
}
