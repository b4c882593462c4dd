/*
 * Holds one language's translation text and moves it across Android Parcels, writing language and
 * then translations, and reading them back in that same order.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable

data class CachedTranslation(val language: String, val translations: String) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(language)
        dest.writeString(translations)
    }

    companion object CREATOR: Parcelable.Creator<CachedTranslation> {
        override fun createFromParcel(parcel: Parcel): CachedTranslation {
            // Reads must follow the write order, or the language would end up in translations.
            return CachedTranslation(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out CachedTranslation?> {
            return arrayOfNulls(size)
        }
    }

}
