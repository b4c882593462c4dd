/*
 * Parcels a relationship-status MyProfileUiData together with an optional second MyProfileUiData
 * and reads them back in the same order.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class MyProfileInfoUiData(val relationshipStatusUiData: MyProfileUiData,
  val elreToUiData: MyProfileUiData?): Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    relationshipStatusUiData.writeToParcel(dest, flags)
    // Presence flag, where 0 means the optional entry is null and nothing follows, and 1 means its
    // fields come next.
    dest.writeInt(if(elreToUiData == null) 0 else 1)
    elreToUiData?.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MyProfileInfoUiData> {
    override fun createFromParcel(parcel: Parcel): MyProfileInfoUiData {
      // The first entry is read with no flag because it is never null.
      return MyProfileInfoUiData(
        parcelableCreator<MyProfileUiData>().createFromParcel(parcel),
        parcel.readInt().let { if (it == 0) null else parcelableCreator<MyProfileUiData>().createFromParcel(parcel) }
      )
    }

    override fun newArray(size: Int): Array<MyProfileInfoUiData?> {
      return arrayOfNulls(size)
    }
  }
}
