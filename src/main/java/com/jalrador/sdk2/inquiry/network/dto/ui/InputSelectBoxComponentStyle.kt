package com.jalrador.sdk2.inquiry.network.dto.ui

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles
import kotlinx.parcelize.Parcelize

/** Look of a select box, made of the InputSelect* attribute styles. */
@Parcelize
data class InputSelectBoxComponentStyle(
    val backgroundColor: AttributeStyles.InputSelectBackgroundColorStyle?,
    val borderColor: AttributeStyles.InputSelectBorderColorStyle?,
    val borderRadius: AttributeStyles.InputSelectBorderRadiusStyle?,
    val borderWidth: AttributeStyles.InputSelectBorderWidthStyle?,
    val textColor: AttributeStyles.InputSelectTextColorStyle?,
    val fontSize: AttributeStyles.InputSelectTextFontSizeStyle?,
    val letterSpacing: AttributeStyles.InputSelectTextLetterSpacingStyle?,
    val lineHeight: AttributeStyles.InputSelectTextLineHeightStyle?,
) : Parcelable
