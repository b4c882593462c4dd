/*
 * Describes a footer container whose children live inside its attributes and which has its own
 * colour, border and padding style. The generated Moshi adapter fails on a missing or null name,
 * while an absent styles key keeps the default null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** The area pinned to the bottom of a step; its components sit in attributes.children. */
@JsonClass(generateAdapter = true)
@Parcelize
data class Footer(
    override val name: String,
    override val attributes: Attributes?,
    val styles: FooterComponentStyle? = null,
) : UiComponentContainerConfig {
    /**
     * Recomputed from attributes on each read rather than stored, so it is not parceled on its
     * own; it is null when either attributes or children is null.
     */
    override val children: List<UiComponentConfig>? get() = attributes?.children

    @Parcelize
    data class Attributes(
        val children: List<UiComponentConfig>?,
        val hidden: JsonLogicBoolean? = null,
    ) : UiComponentAttributes

    /**
     * backgroundColor and borderColor share the FooterColorStyle type.
     */
    @Parcelize
    data class FooterComponentStyle(
        val backgroundColor: AttributeStyles.FooterColorStyle?,
        val borderColor: AttributeStyles.FooterColorStyle?,
        val borderWidth: AttributeStyles.FooterBorderWidthStyle?,
        val padding: AttributeStyles.FooterPaddingStyle?,
    ) : Parcelable
}
