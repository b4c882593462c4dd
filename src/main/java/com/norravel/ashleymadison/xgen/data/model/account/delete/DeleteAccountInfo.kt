/*
 * Bundles a flag for showing an ad banner with an optional translation object and an optional
 * banner response, and serializes them into an Android Parcel. Each nullable field is preceded by
 * an int marker, 0 for absent and 1 for present, which tells the reader whether to call the nested
 * creator. Both sides must keep the order: boolean, translation marker and data, banner marker and
 * data.
 */
package com.norravel.ashleymadison.xgen.data.model.account.delete

import android.os.Parcel
import android.os.Parcelable
import com.norravel.ashleymadison.xgen.data.model.ads.AdBannerResponse
import com.norravel.ashleymadison.xgen.data.model.translation.DeleteAccountInfoTranslation

data class DeleteAccountInfo(
    val shouldShowAdBanner: Boolean = false,
    val deleteAccountInfoTranslation: DeleteAccountInfoTranslation? = null,
    val deleteAccountBannerInfo: AdBannerResponse? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (shouldShowAdBanner) 1 else 0)
        when (deleteAccountInfoTranslation) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // The translation's fields follow directly after its marker. For example, a null
                // translation with a banner present writes the boolean, then 0, then 1, then the
                // banner's fields.
                deleteAccountInfoTranslation.writeToParcel(dest, flags)
            }
        }
        when (deleteAccountBannerInfo) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                deleteAccountBannerInfo.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteAccountInfo> {
        override fun createFromParcel(parcel: Parcel): DeleteAccountInfo {
            return DeleteAccountInfo(
                parcel.readInt() != 0,
                when (parcel.readInt()) { 0 -> null
                    else -> DeleteAccountInfoTranslation.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) { 0 -> null
                    else -> AdBannerResponse.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<DeleteAccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
