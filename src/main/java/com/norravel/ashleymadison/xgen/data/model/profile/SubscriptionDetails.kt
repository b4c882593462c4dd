/*
 * Describes one timed subscription, comparing expiryTime in epoch seconds against the device clock
 * to derive the remaining time and percentage and to test for an active search boost. The parcel
 * code writes and reads the three fields in the same order.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscriptionDetails(
    @SerializedName("subscriptionSlug") val subscriptionSlug: String = "",
    @SerializedName("expiryTime") val expiryTime: Long = 0,
    @SerializedName("duration") val duration: Long = 0
) : Parcelable {
    /**
     * Seconds to expiry are scaled to milliseconds, so an expiry 120 s after now gives 120000; the
     * value turns negative once expired.
     */
    val remainingTime: Long
        get() = (expiryTime - currentTime) * 1000

    private val currentTime: Long
        get() = System.currentTimeMillis() / 1000

    /**
     * Divides by duration, so a zero duration throws ArithmeticException; remainingTime 30000 with
     * duration 60000 gives 50.
     */
    val remainingPercentage: Int
        get() = (remainingTime * 100 / duration).toInt()

    val isSearchBoost: Boolean
        get() = subscriptionSlug == SEARCH_BOOST

    fun hasSearchBoost(): Boolean {
        // True only for the SEARCH_BOOST slug with an expiry still ahead of the current second.
        return isSearchBoost && expiryTime > currentTime
    }

    companion object {
        const val SEARCH_BOOST = "SEARCH_BOOST"

        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionDetails> = Creator()
    }

    class Creator : Parcelable.Creator<SubscriptionDetails> {
        override fun createFromParcel(parcel: Parcel): SubscriptionDetails {
            return SubscriptionDetails(
                subscriptionSlug = parcel.readString()!!,
                expiryTime = parcel.readLong(),
                duration = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SubscriptionDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscriptionSlug)
        parcel.writeLong(expiryTime)
        parcel.writeLong(duration)
    }
}
