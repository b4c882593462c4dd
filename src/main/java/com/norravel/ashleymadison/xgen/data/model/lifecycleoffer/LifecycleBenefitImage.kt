/*
 * Maps benefit icon keys to drawable resources by exact string match.
 */
package com.norravel.ashleymadison.xgen.data.model.lifecycleoffer

import androidx.annotation.DrawableRes
import com.norravel.ashleymadison.xgen.R

enum class LifecycleBenefitImage(val key: String, @DrawableRes val resId: Int) {
    ICON_MESSAGE(
        key = "message",
        resId = R.drawable.ic_lifecycle_message
    ),
    ICON_KEY(
        key = "key",
        resId = R.drawable.ic_lifecycle_key

    ),
    ICON_WINK(
        key = "wink",
        resId = R.drawable.ic_lifecycle_wink
    );

    companion object {
        /**
         * Unknown or empty keys, such as "Message" with different case, fall back to ICON_KEY's
         * drawable instead of failing.
         */
        @DrawableRes
        fun fromKey(key: String) = entries.firstOrNull { it.key == key }?.resId ?: ICON_KEY.resId
    }
}
