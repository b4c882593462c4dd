/*
 * Carries the texts and targets of a profile-not-found or profile-suspended screen: a title, a
 * description, two call-to-action labels, an article id read from intercomArticleId, and a link.
 * Gson fills it, using empty strings for missing keys, and it is nested inside
 * ProfileNotFoundResponse's parcel.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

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
    @SerializedName("ctaLearnMore")
    val ctaLearnMore: String = "",
    @SerializedName("intercomArticleId")
    val articleId: String = "",
    @SerializedName("link")
    val link: String = ""
) : Parcelable {

    /**
     * Writes six strings in a fixed order that Creator reads back by position;
     * ProfileNotFoundResponse relies on this block having exactly six strings so that it reads its
     * next flag from the right place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(description)
        writeString(ctaDiscover)
        writeString(ctaLearnMore)
        writeString(articleId)
        writeString(link)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ProfileNotFoundTranslation> {
        override fun createFromParcel(parcel: Parcel) = ProfileNotFoundTranslation(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ProfileNotFoundTranslation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileNotFoundTranslation> = Creator()
    }
}
