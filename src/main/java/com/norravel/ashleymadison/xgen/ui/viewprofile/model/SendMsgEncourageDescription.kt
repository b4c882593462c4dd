/*
 * Carries two permission flags and an optional paywall modal, which Gson fills from JSON and which
 * pass through Parcels. The booleans are written as ints, and a presence flag comes before the
 * nested modal; createFromParcel checks that flag before handing off to PaywallFlowModal.CREATOR.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendMsgEncourageDescription(
    @SerializedName("canPriority")
    var canPriority: Boolean = false,
    @SerializedName("canInitial")
    var canInitial: Boolean = false,
    @SerializedName("paywallFlowModal")
    var paywallFlowModal: PaywallFlowModal? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendMsgEncourageDescription> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as 1 for true and 0 for false, and any nonzero int reads back as
        // true.
        dest.writeInt(if (canPriority) 1 else 0)
        dest.writeInt(if (canInitial) 1 else 0)
        // A leading flag marks whether the modal follows.
        paywallFlowModal?.let {
            dest.writeInt(1)
            // The modal's strings are written inline in this parcel, so reading must call its
            // creator directly at this same position.
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<SendMsgEncourageDescription> {
        /**
         * For example, the ints 1, 0, 0 give canPriority true, canInitial false and a null modal,
         * and no strings are read.
         */
        override fun createFromParcel(source: Parcel): SendMsgEncourageDescription =
            SendMsgEncourageDescription(
                source.readInt() != 0,
                source.readInt() != 0,
                if (source.readInt() == 0) null else PaywallFlowModal.CREATOR.createFromParcel(source))

        override fun newArray(size: Int): Array<SendMsgEncourageDescription?> = arrayOfNulls(size)
    }
}
