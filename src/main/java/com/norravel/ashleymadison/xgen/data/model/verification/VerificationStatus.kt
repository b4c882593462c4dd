/*
 * Holds the raw status strings of the government-ID selfie check and the live selfie check, read
 * from JSON by Gson, and derives verified flags and a badge from them. It is Parcelable by hand,
 * writing and reading the two strings in a fixed order.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

import android.os.Parcel
import android.os.Parcelable
import com.norravel.ashleymadison.xgen.R
import com.google.gson.annotations.SerializedName

data class VerificationStatus(
    @SerializedName("GOV_ID_SELFIE")
    val govIdSelfie: String? = null,

    @SerializedName("LIVE_SELFIE")
    val liveSelfie: String? = null
) : Parcelable {

    /**
     * True only on an exact match with the enum name, so null or lowercase text counts as not
     * verified.
     */
    fun isGovIdVerified(): Boolean {
        return govIdSelfie == VerificationStatusType.APPROVED.name
    }

    fun isLiveSelfieVerified(): Boolean {
        return liveSelfie == VerificationStatusType.APPROVED.name
    }

    fun isSelfieVerificationPending(): Boolean {
        return liveSelfie == VerificationStatusType.PENDING.name
    }

    fun getVerificationBadgeModel(): VerificationBadgeModel {

        val shouldShow = isGovIdVerified() || isLiveSelfieVerified()

        // Gov-ID wins when both are approved, so two APPROVED values give the vertical-margin
        // icon, and neither approved gives null.
        val iconRes = when {
            isGovIdVerified() -> R.drawable.verified_member_icon_vertical_margin
            isLiveSelfieVerified() -> R.drawable.payment_profile_verified_badge
            else -> null
        }

        return VerificationBadgeModel(
            shouldShow = shouldShow,
            iconRes = iconRes
        )
    }

    // Parcelable implementation
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(govIdSelfie)
        parcel.writeString(liveSelfie)
    }

    companion object CREATOR : Parcelable.Creator<VerificationStatus> {
        override fun createFromParcel(parcel: Parcel): VerificationStatus {
            return VerificationStatus(parcel)
        }

        override fun newArray(size: Int): Array<VerificationStatus?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Must read the fields in the same order that writeToParcel wrote them, with gov-ID first.
     */
    private constructor(parcel: Parcel) : this(
        govIdSelfie = parcel.readString(),
        liveSelfie = parcel.readString()
    )
}
