package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Text look of titles, texts and labels. */
@Parcelize
data class TextBasedComponentStyle(
    val fontFamily: AttributeStyles.TextBasedFontFamilyStyle?,
    val fontSize: AttributeStyles.TextBasedFontSizeStyle?,
    val fontWeight: AttributeStyles.TextBasedFontWeightStyle?,
    val letterSpacing: AttributeStyles.TextBasedLetterSpacingStyle?,
    val lineHeight: AttributeStyles.TextBasedLineHeightStyle?,
    val textColor: AttributeStyles.TextBasedTextColorStyle?,
    val justify: AttributeStyles.TextBasedJustifyStyle?,
) : Parcelable

/** Look of text inputs (number, phone, masked text, dates). */
@Parcelize
data class InputTextBasedComponentStyle(
    val fontFamily: AttributeStyles.ComplexTextBasedFontFamilyStyle?,
    val borderColor: AttributeStyles.InputTextBorderColorStyle?,
    val borderRadius: AttributeStyles.InputTextBorderRadiusStyle?,
    val borderWidth: AttributeStyles.InputTextBorderWidthStyle?,
    val errorTextStyle: TextBasedComponentStyle?,
) : Parcelable

/** Look of a bundled (local) image. */
@Parcelize
data class LocalImageComponentStyle(
    val fillColor: AttributeStyles.LocalImageFillColorStyle?,
    val strokeColor: AttributeStyles.LocalImageStrokeColorStyle?,
    val height: AttributeStyles.LocalImageHeightStyle?,
    val width: AttributeStyles.LocalImageWidthStyle?,
    val justify: AttributeStyles.LocalImageJustifyStyle?,
    val margin: AttributeStyles.LocalImageMarginStyle?,
) : Parcelable
