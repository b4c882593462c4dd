/*
 * Parcelable benefit entry holding an icon key and text.
 */
package com.norravel.ashleymadison.xgen.data.model.lifecycleoffer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LifecycleBenefit(
    val icon: String? = "",
    val text: String? = ""
) : Parcelable {
    /**
     * A null icon becomes an empty key, so the key drawable is used.
     */
    val iconResId: Int get() = LifecycleBenefitImage.fromKey(icon ?: "")
}
