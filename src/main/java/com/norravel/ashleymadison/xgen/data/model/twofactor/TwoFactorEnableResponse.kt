/*
 * Carries a two-factor setup reply (id, expiry, resend timeout and secret key) that Gson reads and
 * Android passes between components as a Parcelable. The write order in writeToParcel must match
 * the constructor argument order used by CREATOR, or fields would be read into the wrong slots.
 */
package com.norravel.ashleymadison.xgen.data.model.twofactor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TwoFactorEnableResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName(value = "expiry_time", alternate = ["expiryTime"]) val expiryTime: Long = 0,
    @SerializedName(value = "code_resend_timeout", alternate = ["codeResendTimeout"])
    val codeResendTimeout: Long = 0,
    @SerializedName("secret_key") var secretKey: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeLong(expiryTime)
        writeLong(codeResendTimeout)
        writeString(secretKey)
    }

    /**
     * Subtracts the current epoch time, converted from milliseconds to seconds, from expiryTime.
     * expiryTime 1000 at 940 s now gives 60, and a past expiry gives a negative value.
     */
    fun getExpiresIn(): Long {
        return expiryTime - System.currentTimeMillis() / 1000
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TwoFactorEnableResponse> = object : Parcelable.Creator<TwoFactorEnableResponse> {
            override fun createFromParcel(source: Parcel): TwoFactorEnableResponse =
                TwoFactorEnableResponse(source.readString(), source.readLong(), source.readLong(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<TwoFactorEnableResponse?>(size)
        }
    }
}
