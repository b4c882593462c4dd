/*
 * Holds the four text fields of a paywall modal, which Gson fills from JSON by the serialized
 * names, and carries them through an Android Parcel. writeToParcel writes legal, title, body and
 * button in that order, and ParcelCreator reads them back in that same order, so the two must
 * change together.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaywallFlowModal(
    @SerializedName("legal")
    var legal: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("body")
    var body: String = "",
    @SerializedName("button")
    var button: String = ""
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallFlowModal> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(legal)
        dest.writeString(title)
        dest.writeString(body)
        dest.writeString(button)
    }

    class ParcelCreator : Parcelable.Creator<PaywallFlowModal> {
        /**
         * The constructor arguments are positional, so the four reads map onto legal, title, body
         * and button in the order they were written.
         */
        override fun createFromParcel(source: Parcel): PaywallFlowModal = PaywallFlowModal(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!)

        override fun newArray(size: Int): Array<PaywallFlowModal?> = arrayOfNulls(size)
    }
}
