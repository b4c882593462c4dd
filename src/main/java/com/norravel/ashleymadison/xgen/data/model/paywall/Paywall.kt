/*
 * Groups the optional paywall texts for several features, plus the onboarding sign-up paywall and
 * a language code, as Gson parses them from one JSON object. Parceling writes the six translations
 * in declaration order, each behind an int presence flag, and then lang. The Parcel constructor
 * reads them back in the same sequence, so the two must change together.
 */
package com.norravel.ashleymadison.xgen.data.model.paywall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The messageMe property is filled from the JSON key quickActionsCta, not messageMe. lang has no
 * annotation, so Gson matches it by its field name. It is the only var, and it defaults to en_US.
 */
data class Paywall(
    @SerializedName("requestPrivateKey")
    val requestPrivateKey: PaywallTranslation? = null,
    @SerializedName("sendPrivateKey")
    val sendPrivateKey: PaywallTranslation? = null,
    @SerializedName("quickReply")
    val quickReply: PaywallTranslation? = null,
    @SerializedName("quickActionsCta")
    val messageMe: PaywallTranslation? = null,
    @SerializedName("viewedMe")
    val viewedMe: PaywallTranslation? = null,
    @SerializedName("accountSignUp")
    val accountSignUp : OnBoardingPaywallTranslation? = null,
    var lang: String? = "en_US"
) : Parcelable {

    // Each nullable field is preceded by an int flag: 0 = null, 1 = present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OnBoardingPaywallTranslation.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    /**
     * For example, with only quickReply set, the stream is 0, 0, 1, quickReply's own fields, 0, 0,
     * 0, and then the lang string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (requestPrivateKey == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requestPrivateKey.writeToParcel(parcel, flags)
        }
        if (sendPrivateKey == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sendPrivateKey.writeToParcel(parcel, flags)
        }
        if (quickReply == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            quickReply.writeToParcel(parcel, flags)
        }
        if (messageMe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            messageMe.writeToParcel(parcel, flags)
        }
        if (viewedMe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            viewedMe.writeToParcel(parcel, flags)
        }
        if (accountSignUp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accountSignUp.writeToParcel(parcel, flags)
        }
        // lang needs no flag because Parcel.writeString accepts null and readString gives it back
        // as null.
        parcel.writeString(lang)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Paywall> {
        override fun createFromParcel(parcel: Parcel): Paywall {
            return Paywall(parcel)
        }

        override fun newArray(size: Int): Array<Paywall?> {
            return arrayOfNulls(size)
        }
    }
}
