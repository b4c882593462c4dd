/*
 * Defines the text-bearing components. Title and Text share one attribute type that holds the text
 * and a hidden flag, and InputText adds prefill, label, placeholder and a disabled flag. Styles
 * default to null, so a component can be built from a name and attributes alone.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import kotlinx.parcelize.Parcelize

/**
 * hidden defaults to null, so TextAttributes(text) is a valid call.
 */
@Parcelize
data class TextAttributes(
    val text: String?,
    val hidden: JsonLogicBoolean? = null,
) : UiComponentAttributes

@Parcelize
data class Title(
    override val name: String,
    override val attributes: TextAttributes?,
    val styles: TextBasedComponentStyle? = null,
) : UiComponentConfig

/**
 * Has the same shape as Title, but as data classes the two never compare equal, even with
 * identical fields.
 */
@Parcelize
data class Text(
    override val name: String,
    override val attributes: TextAttributes?,
    val styles: TextBasedComponentStyle? = null,
) : UiComponentConfig

@Parcelize
data class InputText(
    override val name: String,
    override val attributes: Attributes?,
    val styles: InputTextBasedComponentStyle? = null,
) : UiComponentConfig {
    /**
     * Every field defaults to null, so Attributes() builds an empty input config.
     */
    @Parcelize
    data class Attributes(
        val prefill: String? = null,
        val label: String? = null,
        val placeholder: String? = null,
        val hidden: JsonLogicBoolean? = null,
        val disabled: JsonLogicBoolean? = null,
    ) : UiComponentAttributes
}
