/*
 * Carries flags plus optional modals and a notification, mapped from JSON keys by Gson's
 * SerializedName and passed between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order. Nested FlowModal and
 * CreNotification objects write their fields inline, right after their presence flag.
 */
package com.norravel.ashleymadison.xgen.data.model.cre

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreDescription(
    @SerializedName("canWink")
    val canWink: Boolean? = null,
    @SerializedName("canRequestPrivateKey")
    val canRequestPrivateKey: Boolean? = null,
    @SerializedName("firstTimeFlowModal")
    val firstTimeFlowModal: FlowModal? = null,
    @SerializedName("paywallFlowModal")
    val paywallFlowModal: FlowModal? = null,
    @SerializedName("minimenu")
    val minimenu: CreNotification? = null
) : Parcelable {
    /**
     * Reads a flag, then the value only if the flag is nonzero. For example, canWink = false is
     * written as 1, 0 and read back as false, while null is written as a single 0.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else FlowModal.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else FlowModal.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CreNotification.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * False only when both modals are null.
     */
    fun isModalInfoAvailable() = paywallFlowModal != null || firstTimeFlowModal != null

    /**
     * A null flag counts as false, so canWink = null with canRequestPrivateKey = true gives true.
     */
    fun canContinueWithoutBuyingCredits() = canWink == true || canRequestPrivateKey == true

    // Each nullable value is preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        canWink?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        canRequestPrivateKey?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        // The nested write has no length prefix, so the reader must call the matching CREATOR
        // right after reading the flag.
        firstTimeFlowModal?.let {
            writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: writeInt(0)
        paywallFlowModal?.let {
            writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: writeInt(0)
        minimenu?.let {
            writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: writeInt(0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CreDescription> {
        override fun createFromParcel(parcel: Parcel): CreDescription = CreDescription(parcel)
        override fun newArray(size: Int): Array<CreDescription?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreDescription> = Creator()
    }
}
