/*
 * Wraps the report-profile texts that Gson reads from the "report-new" key and makes them
 * Parcelable. Writing and reading both hand the same parcel straight to the nested data object, so
 * the wrapper adds nothing of its own to the parcel.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReportProfileTranslation(
    @SerializedName(
        "report-new"
    )
    val report: ReportProfileTranslationData = ReportProfileTranslationData()
) : Parcelable {
    /**
     * Reads the nested fields with no marker first, which matches how writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        ReportProfileTranslationData.CREATOR.createFromParcel(parcel)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        report.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportProfileTranslation> {
        override fun createFromParcel(parcel: Parcel): ReportProfileTranslation {
            return ReportProfileTranslation(parcel)
        }

        override fun newArray(size: Int): Array<ReportProfileTranslation?> {
            return arrayOfNulls(size)
        }
    }

}
