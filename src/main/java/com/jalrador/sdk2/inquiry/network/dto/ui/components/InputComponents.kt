/*
 * Holds the server configs for number, checkbox, checkbox-group and NFC-scan input components,
 * each pairing a name with nullable attributes and, for most, a style block. The attribute classes
 * carry the prefill value, the label and JsonLogicBoolean hidden and disabled flags. The prefill
 * type follows the input: a Number, a Boolean or a list of strings.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@JsonClass(generateAdapter = true)
@Parcelize
data class InputNumber(
    override val name: String,
    override val attributes: Attributes?,
    val styles: InputTextBasedComponentStyle?,
) : UiComponentConfig {
    @Parcelize
    data class Attributes(
        val prefill: @RawValue Number?,
        val label: String?,
        val placeholder: String?,
        val hidden: JsonLogicBoolean?,
        val disabled: JsonLogicBoolean?,
    ) : UiComponentAttributes
}

/**
 * Unlike InputNumber, styles defaults to null, so an absent styles key leaves it null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class InputCheckbox(
    override val name: String,
    override val attributes: Attributes?,
    val styles: InputCheckboxComponentStyle? = null,
) : UiComponentConfig {
    @Parcelize
    data class Attributes(
        val label: String?,
        val prefill: Boolean?,
        val hidden: JsonLogicBoolean?,
        val disabled: JsonLogicBoolean?,
    ) : UiComponentAttributes

    /**
     * This is the plain checkbox's text style. InputCheckboxGroup declares its own class with the
     * same simple name, and code inside each outer class resolves that name to its own nested
     * class.
     */
    @Parcelize
    data class InputCheckboxComponentStyle(
        val fontFamily: AttributeStyles.InputCheckboxFontFamilyStyle?,
        val fontSize: AttributeStyles.InputCheckboxFontSizeStyle?,
        val fontWeight: AttributeStyles.InputCheckboxFontWeightStyle?,
        val letterSpacing: AttributeStyles.InputCheckboxLetterSpacingStyle?,
        val lineHeight: AttributeStyles.InputCheckboxLineHeightStyle?,
        val textColor: AttributeStyles.InputCheckboxTextColorStyle?,
    ) : Parcelable
}

/**
 * prefill here is a list of strings rather than a single Boolean.
 */
@Parcelize
data class InputCheckboxGroup(
    override val name: String,
    override val attributes: Attributes?,
    val styles: InputCheckboxComponentStyle?,
) : UiComponentConfig {
    @Parcelize
    data class Attributes(
        val label: String?,
        val prefill: List<String>?,
        val hidden: JsonLogicBoolean?,
        val disabled: JsonLogicBoolean?,
    ) : UiComponentAttributes

    /**
     * Has the same fields as the checkbox style plus textColorHighlight, which reuses the
     * single-base TextBasedTextColorStyle.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputCheckboxComponentStyle(
        val fontFamily: AttributeStyles.InputCheckboxFontFamilyStyle?,
        val fontSize: AttributeStyles.InputCheckboxFontSizeStyle?,
        val fontWeight: AttributeStyles.InputCheckboxFontWeightStyle?,
        val letterSpacing: AttributeStyles.InputCheckboxLetterSpacingStyle?,
        val lineHeight: AttributeStyles.InputCheckboxLineHeightStyle?,
        val textColor: AttributeStyles.InputCheckboxTextColorStyle?,
        val textColorHighlight: AttributeStyles.TextBasedTextColorStyle?,
    ) : Parcelable
}

/**
 * Has no styles property; its attributes carry the required text and an optional list of hints.
 */
@Parcelize
data class GovernmentIdNfcScan(
    override val name: String,
    override val attributes: Attributes?,
) : UiComponentConfig {
    @Parcelize
    data class Attributes(
        val requiredText: String?,
        val scanHints: List<ScanHint>?,
        val hidden: JsonLogicBoolean?,
        val disabled: JsonLogicBoolean?,
    ) : UiComponentAttributes

    /**
     * Both fields are non-null, so the generated adapter throws a JsonDataException when either
     * key is missing or null.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ScanHint(val hintType: String, val hintText: String) : Parcelable
}
