/*
 * Holds a ReportProfileTranslationData so it can travel through an Android Parcel, handing all
 * serialization to that nested object and writing no extra header of its own.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable

data class ReportProfileTranslation(
    val report: ReportProfileTranslationData = ReportProfileTranslationData()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            report.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReportProfileTranslation> {
        override fun createFromParcel(parcel: Parcel): ReportProfileTranslation {
            // Reading works only because the nested fields sit inline at the parcel's current
            // position, exactly where writeToParcel put them.
            return ReportProfileTranslation(ReportProfileTranslationData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ReportProfileTranslation?> {
            return arrayOfNulls(size)
        }
    }
}
