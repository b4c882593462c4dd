/*
 * Holds localized paywall text sets mapped by Gson serialized names, and passes the whole bundle
 * between Android components as a Parcelable. writeToParcel and the secondary constructor handle
 * the seven nullable nested objects in the same order. Each object is preceded by an int presence
 * flag, and the language tag comes last. The parcel carries no names, so any field change must be
 * mirrored in both methods, or every later value is misread.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * lang has no SerializedName annotation, so Gson maps it by its property name; it is a var and can
 * be reassigned after construction.
 */
data class PaywallTranslationResponse(

    @SerializedName(value = "requestPrivateKey")
    val requestPrivateKey: PaywallTranslation? = null,

    @SerializedName(value = "sendPrivateKey")
    val sendPrivateKey: PaywallTranslation? = null,

    @SerializedName(value = "quickReply")
    val quickReply: PaywallTranslation? = null,

    @SerializedName(value = "quickActionsCta")
    val messageMe: PaywallTranslation? = null,

    @SerializedName(value = "viewedMe")
    val viewedMe: PaywallTranslation? = null,

    @SerializedName(value = "accountSignUp")
    val accountSignUp: OnBoardingPaywallTranslation? = null,

    @SerializedName(value = "postSignUp")
    val postSignUp: OnBoardingPaywallTranslation? = null,

    var lang: String? = "en_US"

) : Parcelable{
    /**
     * A nested object is read only when its flag is nonzero; a 0 flag yields null and consumes
     * nothing more. The final readString can return null, which replaces the "en_US" default
     * rather than restoring it.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else PaywallTranslation.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else OnBoardingPaywallTranslation.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else OnBoardingPaywallTranslation.CREATOR.createFromParcel(
            parcel
        ),

        parcel.readString())

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with only quickReply set the stream is 0, 0, 1, quickReply's own data, 0, 0, 0,
     * 0, then lang.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (requestPrivateKey == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            requestPrivateKey.writeToParcel(dest, flags)
        }

        if (sendPrivateKey == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sendPrivateKey.writeToParcel(dest, flags)
        }

        if (quickReply == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            quickReply.writeToParcel(dest, flags)
        }

        if (messageMe == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            messageMe.writeToParcel(dest, flags)
        }

        if (viewedMe == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            viewedMe.writeToParcel(dest, flags)
        }

        if (accountSignUp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            accountSignUp.writeToParcel(dest, flags)
        }

        if (postSignUp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            postSignUp.writeToParcel(dest, flags)
        }

        dest.writeString(lang)
    }

    /**
     * The name CREATOR lets the Android parcel framework find it; newArray returns nulls for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<PaywallTranslationResponse> {
        override fun createFromParcel(parcel: Parcel): PaywallTranslationResponse {
            return PaywallTranslationResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaywallTranslationResponse?> {
            return arrayOfNulls(size)
        }
    }

}
