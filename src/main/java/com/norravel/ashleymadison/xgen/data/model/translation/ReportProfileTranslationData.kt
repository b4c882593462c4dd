/*
 * Holds the report-profile texts, mapped by Gson and defaulting to empty strings, and builds the
 * incident-details text with a red mark. The eight strings are written to a Parcel in declaration
 * order and read back by the secondary constructor in that same order, so the two lists must be
 * changed together. getIncidentDetails turns the two incident parts from HTML and joins them with
 * a space.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import app.core.HtmlUtils

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.google.gson.annotations.SerializedName

data class ReportProfileTranslationData(
    val title: String = "",
    val subtitle: String = "",
    val reason: String = "",
    @SerializedName(
        "incident_details_first_red"
    )
    val incidentDetailsFirstRed: String = "",
    @SerializedName(
        "incident_details_second_standard"
    )
    val incidentDetailsSecondStandard: String = "",
    @SerializedName(
        "block_notification"
    )
    val blockNotification: String = "",
    val success: String = "" ,
    val thanks: String = "" ,
) : Parcelable {
    /**
     * Each read uses !!, so a null string throws here; writeToParcel only writes the non-null
     * fields, so its parcels read back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(reason)
        parcel.writeString(incidentDetailsFirstRed)
        parcel.writeString(incidentDetailsSecondStandard)
        parcel.writeString(blockNotification)
        parcel.writeString(success)
        parcel.writeString(thanks)
    }

    override fun describeContents(): Int {
        return 0
    }


    fun getIncidentDetails(): SpannableStringBuilder {
        val titleSpan = SpannableStringBuilder()

        titleSpan.append(HtmlUtils.fromHtml(incidentDetailsFirstRed))
        // The space keeps the builder at least one character long, so the span range 0 to 1 stays
        // valid even when both HTML parts come out empty; for example, two empty strings give a
        // one-character builder whose space takes the red span.
        titleSpan.append(" ")
        titleSpan.append(HtmlUtils.fromHtml(incidentDetailsSecondStandard))
        // Only the first character is coloured red
        titleSpan.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return titleSpan
    }

    companion object CREATOR : Parcelable.Creator<ReportProfileTranslationData> {
        override fun createFromParcel(parcel: Parcel): ReportProfileTranslationData {
            return ReportProfileTranslationData(parcel)
        }

        override fun newArray(size: Int): Array<ReportProfileTranslationData?> {
            return arrayOfNulls(size)
        }
    }
}
