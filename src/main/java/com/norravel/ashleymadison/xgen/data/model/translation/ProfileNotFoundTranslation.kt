/*
 * Holds the title, description, call-to-action labels, article id and link for one state of a
 * profile that cannot be shown. The fields are read by Gson and passed between components as a
 * Parcelable.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProfileNotFoundTranslation(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("ctaDiscover")
    val ctaDiscover: String = "",
    @SerializedName("cta")
    val cta: String = "",
    @SerializedName("ctaLearnMore")
    val ctaLearnMore: String = "",
    @SerializedName("intercomArticleId")
    val articleId: String = "",
    @SerializedName("link")
    val link: String = "",
) : Parcelable {

    /**
     * Writes the seven strings in a fixed order that createFromParcel reads back one for one, so
     * reordering either side would swap fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(ctaDiscover)
        parcel.writeString(cta)
        parcel.writeString(ctaLearnMore)
        parcel.writeString(articleId)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileNotFoundTranslation> {
        override fun createFromParcel(parcel: Parcel): ProfileNotFoundTranslation {
            // Each result is asserted non-null with !!, and a parcel produced by writeToParcel
            // meets this because it writes only the non-null field values.
            return ProfileNotFoundTranslation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProfileNotFoundTranslation?> {
            return arrayOfNulls(size)
        }
    }
}
