/*
 * Parcels a profile form made of a label, optional tooltip and description texts, an option list
 * and default values. Options are stored as a count followed by each option's fields, so writing
 * and reading must keep the same order.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable

data class MyProfileForm(val label: String = "", val tooltip: String? = null,
  val tooltipLabel: String? = null, val description: String? = null,
  val options: List<MyProfileFormOption> = listOf(), val defaultValue: String? = null,
  val defaultValues: List<String> = listOf()) :
  Parcelable{

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(label)
    dest.writeString(tooltip)
    dest.writeString(tooltipLabel)
    dest.writeString(description)
    // The count prefix tells the reader how many options to rebuild, and an empty list writes 0
    // and reads back empty.
    dest.writeInt(options.size)
    options.forEach { it.writeToParcel(dest, flags) }
    dest.writeString(defaultValue)
    dest.writeStringList(defaultValues)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MyProfileForm> {
    override fun createFromParcel(parcel: Parcel): MyProfileForm {
      return MyProfileForm(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<MyProfileFormOption>().apply {
          // Calls the option creator once per counted option, and each call consumes that option's
          // two strings in sequence.
          repeat(parcel.readInt()) { add(MyProfileFormOption.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readString(),
        parcel.createStringArrayList()!!
      )
    }

    override fun newArray(size: Int): Array<MyProfileForm?> {
      return arrayOfNulls(size)
    }
  }
}
