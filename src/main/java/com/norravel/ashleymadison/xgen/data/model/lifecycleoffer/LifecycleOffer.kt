/*
 * Describes one lifecycle offer read through Gson, where the JSON field notificationType lands in
 * lifecycleOfferType. It also derives a banner drawable and a formatted end date from the raw
 * fields, computed on every access.
 */
package com.norravel.ashleymadison.xgen.data.model.lifecycleoffer

import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.ui.common.format
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Class for xgen lifecycle offers
 */
@Parcelize
data class LifecycleOffer(
    @SerializedName("notificationType")
    val lifecycleOfferType: String = "",
    val bannerImage: String = "",
    val tagline: String = "",
    val title: String = "",
    val benefitsTitle: String = "",
    val benefits: ArrayList<LifecycleBenefit> = arrayListOf(),
    val cta: String = "",
    val disclaimer: List<String> = listOf(),
    val offerEndDate: Long = 0,
    val offerId: String = "",
    val product: String = "",
    val discount: String = "",
    val storeProductId: String = "",
    val legalTerms: String = ""
) : Parcelable {
    /**
     * Any bannerImage value without a match falls back to the 20 percent banner.
     */
    @get:DrawableRes
    val bannerImageResId get() = LifecycleOfferBannerImage.fromKey(bannerImage)

    /**
     * Date(long) takes epoch milliseconds, so the default 0 means the epoch itself.
     */
    val endDate get() = Date(offerEndDate).format(DATE_FORMAT)

    companion object {
        // Gives the full month name, the day without padding and a four-digit year.
        const val DATE_FORMAT = "MMMM d, yyyy"

        const val PLACEHOLDER_PRICE = "price"
        const val PLACEHOLDER_CURRENCY = "currency"
        const val PLACEHOLDER_PRODUCT_NAME = "product"
        const val PLACEHOLDER_PERCENT = "percent"
        const val PLACEHOLDER_DATE = "date"
    }
}
