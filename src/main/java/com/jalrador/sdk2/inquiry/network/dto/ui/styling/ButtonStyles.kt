/*
 * Defines the style blocks for buttons: one interface lists fifteen nullable properties, and three
 * data classes here implement it field for field. Their property types are the ButtonBased*
 * wrappers in AttributeStyles, plus TextBasedFontFamilyStyle for the font. Code that only needs
 * the values can read any button style through the interface, and the concrete classes let each
 * button type declare which style it takes.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The style block every kind of button shares. */
interface BaseButtonComponentStyle : Parcelable {
    /**
     * Every property is nullable, so a reader must handle a missing attribute as well as a null
     * part inside each wrapper.
     */
    val padding: AttributeStyles.ButtonBasedPaddingStyle?
    val margin: AttributeStyles.ButtonBasedMarginStyle?
    val justify: AttributeStyles.ButtonBasedJustifyStyle?
    val fontFamily: AttributeStyles.TextBasedFontFamilyStyle?
    val fontSize: AttributeStyles.ButtonBasedFontSizeStyle?
    val fontWeight: AttributeStyles.ButtonBasedFontWeightStyle?
    val letterSpacing: AttributeStyles.ButtonBasedLetterSpacingStyle?
    val lineHeight: AttributeStyles.ButtonBasedLineHeightStyle?
    val textColor: AttributeStyles.ButtonBasedTextColorStyle?
    val height: AttributeStyles.ButtonBasedHeightStyle?
    val width: AttributeStyles.ButtonBasedWidthStyle?
    val backgroundColor: AttributeStyles.ButtonBasedBackgroundColorStyle?
    val borderColor: AttributeStyles.ButtonBasedBorderColorStyle?
    val borderRadius: AttributeStyles.ButtonBasedBorderRadiusStyle?
    val borderWidth: AttributeStyles.ButtonBasedBorderWidthStyle?
}

/**
 * No parameter has a default, so every one must be passed, even if only as null. SubmitButton and
 * the ESignature and NFC-scan primary containers take this type.
 */
@Parcelize
data class ButtonSubmitComponentStyle(
    override val padding: AttributeStyles.ButtonBasedPaddingStyle?,
    override val margin: AttributeStyles.ButtonBasedMarginStyle?,
    override val justify: AttributeStyles.ButtonBasedJustifyStyle?,
    override val fontFamily: AttributeStyles.TextBasedFontFamilyStyle?,
    override val fontSize: AttributeStyles.ButtonBasedFontSizeStyle?,
    override val fontWeight: AttributeStyles.ButtonBasedFontWeightStyle?,
    override val letterSpacing: AttributeStyles.ButtonBasedLetterSpacingStyle?,
    override val lineHeight: AttributeStyles.ButtonBasedLineHeightStyle?,
    override val textColor: AttributeStyles.ButtonBasedTextColorStyle?,
    override val height: AttributeStyles.ButtonBasedHeightStyle?,
    override val width: AttributeStyles.ButtonBasedWidthStyle?,
    override val backgroundColor: AttributeStyles.ButtonBasedBackgroundColorStyle?,
    override val borderColor: AttributeStyles.ButtonBasedBorderColorStyle?,
    override val borderRadius: AttributeStyles.ButtonBasedBorderRadiusStyle?,
    override val borderWidth: AttributeStyles.ButtonBasedBorderWidthStyle?,
) : BaseButtonComponentStyle

/**
 * Has the same fields as the submit style, but as separate data classes the two never compare
 * equal, even with identical values. CancelButton and the ESignature secondary container take this
 * type.
 */
@Parcelize
data class ButtonCancelComponentStyle(
    override val padding: AttributeStyles.ButtonBasedPaddingStyle?,
    override val margin: AttributeStyles.ButtonBasedMarginStyle?,
    override val justify: AttributeStyles.ButtonBasedJustifyStyle?,
    override val fontFamily: AttributeStyles.TextBasedFontFamilyStyle?,
    override val fontSize: AttributeStyles.ButtonBasedFontSizeStyle?,
    override val fontWeight: AttributeStyles.ButtonBasedFontWeightStyle?,
    override val letterSpacing: AttributeStyles.ButtonBasedLetterSpacingStyle?,
    override val lineHeight: AttributeStyles.ButtonBasedLineHeightStyle?,
    override val textColor: AttributeStyles.ButtonBasedTextColorStyle?,
    override val height: AttributeStyles.ButtonBasedHeightStyle?,
    override val width: AttributeStyles.ButtonBasedWidthStyle?,
    override val backgroundColor: AttributeStyles.ButtonBasedBackgroundColorStyle?,
    override val borderColor: AttributeStyles.ButtonBasedBorderColorStyle?,
    override val borderRadius: AttributeStyles.ButtonBasedBorderRadiusStyle?,
    override val borderWidth: AttributeStyles.ButtonBasedBorderWidthStyle?,
) : BaseButtonComponentStyle

/**
 * A third implementation with the same fifteen fields and no defaults; because Parcelize writes
 * only constructor properties, all fifteen are saved and restored.
 */
@Parcelize
data class ButtonActionComponentStyle(
    override val padding: AttributeStyles.ButtonBasedPaddingStyle?,
    override val margin: AttributeStyles.ButtonBasedMarginStyle?,
    override val justify: AttributeStyles.ButtonBasedJustifyStyle?,
    override val fontFamily: AttributeStyles.TextBasedFontFamilyStyle?,
    override val fontSize: AttributeStyles.ButtonBasedFontSizeStyle?,
    override val fontWeight: AttributeStyles.ButtonBasedFontWeightStyle?,
    override val letterSpacing: AttributeStyles.ButtonBasedLetterSpacingStyle?,
    override val lineHeight: AttributeStyles.ButtonBasedLineHeightStyle?,
    override val textColor: AttributeStyles.ButtonBasedTextColorStyle?,
    override val height: AttributeStyles.ButtonBasedHeightStyle?,
    override val width: AttributeStyles.ButtonBasedWidthStyle?,
    override val backgroundColor: AttributeStyles.ButtonBasedBackgroundColorStyle?,
    override val borderColor: AttributeStyles.ButtonBasedBorderColorStyle?,
    override val borderRadius: AttributeStyles.ButtonBasedBorderRadiusStyle?,
    override val borderWidth: AttributeStyles.ButtonBasedBorderWidthStyle?,
) : BaseButtonComponentStyle
