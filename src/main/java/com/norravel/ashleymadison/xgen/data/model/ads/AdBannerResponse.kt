/*
 * Pairs an ad banner with its report-ad data and parcels both as one object. Each part writes
 * itself into the same Parcel, content first, and createFromParcel rebuilds them in that order, so
 * each reader must consume exactly what its writer wrote.
 */
package com.norravel.ashleymadison.xgen.data.model.ads

import android.os.Parcel
import android.os.Parcelable

data class AdBannerResponse(
    val content: AdBannerInfo,
    val reportAd: ReportAdInfo
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        content.writeToParcel(parcel, flags)
        reportAd.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdBannerResponse> {
        override fun createFromParcel(parcel: Parcel): AdBannerResponse {
            return AdBannerResponse(
                AdBannerInfo.CREATOR.createFromParcel(parcel),
                ReportAdInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AdBannerResponse?> {
            return arrayOfNulls(size)
        }
    }
}
