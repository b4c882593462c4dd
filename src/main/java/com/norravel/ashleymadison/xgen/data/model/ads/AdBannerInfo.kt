/*
 * Describes one ad banner and its surrounding labels, and carries it across Android components as
 * a Parcelable. The five ad fields may be null, while the seven label fields are non-null and
 * default to fixed English text, so a caller can supply only the ad data. writeToParcel lays out
 * all twelve strings in declaration order, and createFromParcel reads them back by position in
 * that same order.
 */
package com.norravel.ashleymadison.xgen.data.model.ads

import android.os.Parcel
import android.os.Parcelable

data class AdBannerInfo(
    val id: String? = "",
    val name: String? = "",
    val cta: String? = "",
    val imageUrl: String? = "",
    val clickUrl: String? = "",
    val messageTop: String = "Your account has been deleted.",
    val advertisement: String = "Advertisement",
    val disclaimer: String = "* By clicking here, you confirm that you are at least 18 years old and you will be taken to a website that is not affiliated with Example Social®.",
    val about: String = "About Ad",
    val report: String = "Report Ad",
    val aboutText: String = "To show you relevant content, this ad was delivered based on your location and language.",
    val ok: String = "OK",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(cta)
        parcel.writeString(imageUrl)
        parcel.writeString(clickUrl)
        parcel.writeString(messageTop)
        parcel.writeString(advertisement)
        parcel.writeString(disclaimer)
        parcel.writeString(about)
        parcel.writeString(report)
        parcel.writeString(aboutText)
        parcel.writeString(ok)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdBannerInfo> {
        override fun createFromParcel(parcel: Parcel): AdBannerInfo {
            // The first five reads keep any null that was written; the last seven use !!, so a
            // null in any label slot throws here instead of falling back to the default text.
            return AdBannerInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AdBannerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
