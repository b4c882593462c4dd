/*
 * Holds the report-ad form and parcels it by hand. writeToParcel and CREATOR.createFromParcel move
 * the title, the reasons, the comment and the submit label in one fixed order, and each nested
 * part uses its own Parcelable code.
 */
package com.norravel.ashleymadison.xgen.data.model.ads

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * The report-ad form that comes with an ad banner: its title, reasons (one preselected by
 * defaultValue), comment box and submit button.
 */
data class ReportAdInfo(
    val title: String = "",
    val reportReasons: ReportReasons = ReportReasons(),
    val comment: ReportAdComment = ReportAdComment(),
    val submitButton: String = "",
) : Parcelable {

    @Parcelize
    data class ReportReasons(
        val options: List<ReportAdReason> = emptyList(),
        val defaultValue: String = "",
    ) : Parcelable

    /**
     * The write order must match the read order in createFromParcel; a field added to only one
     * side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        reportReasons.writeToParcel(parcel, flags)
        comment.writeToParcel(parcel, flags)
        parcel.writeString(submitButton)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReportAdInfo> {
        /**
         * Reads in the order written; the title and button text are non-null Strings, so their
         * strings are always present.
         */
        override fun createFromParcel(parcel: Parcel): ReportAdInfo = ReportAdInfo(
            parcel.readString()!!,
            parcelableCreator<ReportReasons>().createFromParcel(parcel),
            ReportAdComment.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<ReportAdInfo?> = arrayOfNulls(size)
    }
}
