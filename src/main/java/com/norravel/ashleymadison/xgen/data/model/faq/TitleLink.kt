/*
 * Seven optional strings read from the JSON object under FaqModel's "TitleLinks" key, one per
 * snake_case key, and any key that is missing leaves its field null. It is Serializable because
 * FaqModel writes it into a Parcel whole with writeSerializable.
 */
package com.norravel.ashleymadison.xgen.data.model.faq

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TitleLink(
        @SerializedName("categories")
        val categories: String? = null,
        @SerializedName("privacy")
        val privacy: String? = null,
        @SerializedName("am_features") val amFeatures: String? = null,
        @SerializedName("membership_bill") val membershipBill: String? = null,
        @SerializedName("privacy_by_design") val privacyByDesign: String? = null,
        @SerializedName("security_and_privacy") val securityAndPrivacy: String? = null,
        @SerializedName("account_settings") val accountSettings: String? = null
): Serializable
