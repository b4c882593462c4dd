/*
 * Maps each styleable attribute of each component to a small Parcelable wrapper around the value
 * types in StyleElements. Most wrappers hold one base field, so the JSON shape is {"base":
 * <value>}. Others split the value by part, such as description and error for checkboxes or label
 * and error for select text. Some wrappers hold a whole component style, and the NFC-scan ones
 * nest a container, which gives two base levels. All fields are nullable, so any part that is not
 * given is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Per-attribute style blocks of the UI components; each nests its values under "base" (or per-part keys).
 * Classes with a generated adapter in this package carry @JsonClass(generateAdapter = true).
 */
object AttributeStyles {
    /**
     * The ButtonBased* wrappers are the property types of BaseButtonComponentStyle, so the submit,
     * cancel and action button styles all read their values through these same classes.
     */
    @Parcelize
    data class ButtonBasedBackgroundColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * With the generated adapter, {"base": ...} fills base, and an object without a base key gives
     * base = null because the field is nullable.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedBorderColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * Corner radius is a single Measurement, while border width below takes a MeasurementSet.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedBorderRadiusStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Border width, margin and padding use MeasurementSet rather than a single Measurement.
     */
    @Parcelize
    data class ButtonBasedBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedFontSizeStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Font weight goes through a FontWeightContainer instead of a raw weight value.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedFontWeightStyle(
        val base: StyleElements.FontWeightContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedHeightStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Justify takes a Position, the same value type used by ClickableStack alignment and by the
     * LocalImage, QRCode and TextBased justify wrappers.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedJustifyStyle(
        val base: StyleElements.Position?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedLetterSpacingStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Line height is a Measurement, like font size and letter spacing.
     */
    @Parcelize
    data class ButtonBasedLineHeightStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedMarginStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @Parcelize
    data class ButtonBasedPaddingStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedTextColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * A button's width and height are each a single Measurement.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ButtonBasedWidthStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * The ClickableStack* wrappers follow the same one-base pattern; their colours use
     * ComplexElementColor, unlike HorizontalStack's SimpleElementColor.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackAlignmentStyle(
        val base: StyleElements.Position?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackBackgroundColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackBorderColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackBorderRadiusStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * Child sizes wrap a StyleElements.ChildSizes, a value type that no other wrapper in this
     * object uses.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackChildSizesStyle(
        val base: StyleElements.ChildSizes?
    ) : Parcelable

    /**
     * The gap between stacked children is a single Measurement.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackGapStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackMarginStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackPaddingStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ClickableStackWidthStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Unlike the single-base font family wrapper, this one has base plus separate fonts for value,
     * placeholder, label and error text.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ComplexTextBasedFontFamilyStyle(
        val base: StyleElements.FontName?,
        val value: StyleElements.FontName?,
        val placeholder: StyleElements.FontName?,
        val label: StyleElements.FontName?,
        val error: StyleElements.FontName?
    ) : Parcelable

    /**
     * DateSelect has only border colour, radius and width wrappers.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class DateSelectBorderColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class DateSelectBorderRadiusStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class DateSelectBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * Wraps a whole TextBasedComponentStyle rather than a single value, so one base carries a full
     * text style.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureBaseTextStyle(
        val base: TextBasedComponentStyle?
    ) : Parcelable

    /**
     * The ESignature border colour, radius and width follow the button pattern of
     * ComplexElementColor, Measurement and MeasurementSet.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureBorderColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureBorderRadiusStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * The ESignature fill colour is a SimpleElementColor, while its border colour is a
     * ComplexElementColor.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureFillColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

    /**
     * This primary wrapper holds a ButtonSubmitComponentStyle as base, and the secondary one below
     * holds a ButtonCancelComponentStyle.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignaturePrimaryButtonStylesContainer(
        val base: ButtonSubmitComponentStyle?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureSecondaryButtonStylesContainer(
        val base: ButtonCancelComponentStyle?
    ) : Parcelable

    /**
     * Has no base: colours are given only per part, for value, placeholder, label and error.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureTextColorStyle(
        val value: StyleElements.ComplexElementColor?,
        val placeholder: StyleElements.ComplexElementColor?,
        val label: StyleElements.ComplexElementColor?,
        val error: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * dialogText leads to ESignatureBaseTextStyle, so the JSON shape is {"dialogText": {"base":
     * <text style>}}.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ESignatureTextStylesContainer(
        val dialogText: AttributeStyles.ESignatureBaseTextStyle?
    ) : Parcelable

    /**
     * The Footer* wrappers back Footer.FooterComponentStyle, where FooterColorStyle serves as both
     * the background and the border colour.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class FooterBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class FooterColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class FooterPaddingStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * Holds base plus separate colours for the hint sheet and the error modal.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanBackgroundColorStyle(
        val base: StyleElements.ComplexElementColor?,
        val hintSheet: StyleElements.ComplexElementColor?,
        val errorModal: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * Besides base, the fill has background and highlight colours.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanFillColorStyle(
        val base: StyleElements.ComplexElementColor?,
        val background: StyleElements.ComplexElementColor?,
        val highlight: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * Uses two levels of wrapping: this base holds a container whose own base holds an
     * InputTextBasedComponentStyle, so the JSON shape is {"base": {"base": <input style>}}.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanInputDateStyles(
        val base: AttributeStyles.GovernmentIdNfcScanInputDateStylesContainer?
    ) : Parcelable

    /**
     * This is the inner level of the date-style wrapping.
     */
    @Parcelize
    data class GovernmentIdNfcScanInputDateStylesContainer(
        val base: InputTextBasedComponentStyle?
    ) : Parcelable

    /**
     * Uses one level only, so base is the ButtonSubmitComponentStyle itself.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanPrimaryButtonStylesContainer(
        val base: ButtonSubmitComponentStyle?
    ) : Parcelable

    /**
     * Unlike the primary wrapper, this one goes through a container, and that container's base is
     * also a ButtonSubmitComponentStyle.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanSecondaryButtonStyles(
        val base: AttributeStyles.GovernmentIdNfcScanSecondaryButtonStylesContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanSecondaryButtonStylesContainer(
        val base: ButtonSubmitComponentStyle?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanStrokeColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * The text and title wrappers below use the same two-level shape, and each ends at a
     * TextBasedComponentStyle.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanTextStyles(
        val base: AttributeStyles.GovernmentIdNfcScanTextStylesContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanTextStylesContainer(
        val base: TextBasedComponentStyle?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanTitleStyles(
        val base: AttributeStyles.GovernmentIdNfcScanTitleStylesContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdNfcScanTitleStylesContainer(
        val base: TextBasedComponentStyle?
    ) : Parcelable

    /**
     * Each HorizontalStack* wrapper holds one base.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackAlignmentStyle(
        val base: StyleElements.Position?
    ) : Parcelable

    /**
     * The axis value is an AxisContainer, which only this wrapper uses.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackAxisStyle(
        val base: StyleElements.AxisContainer?
    ) : Parcelable

    /**
     * The HorizontalStack background and border colours are SimpleElementColor.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackBackgroundColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackBorderColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackBorderRadiusStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackMarginStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HorizontalStackPaddingStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * The InputCheckbox* wrappers are shared by both nested InputCheckboxComponentStyle classes,
     * and each splits its value into base, description and error.
     */
    @Parcelize
    data class InputCheckboxFontFamilyStyle(
        val base: StyleElements.FontName?,
        val description: StyleElements.FontName?,
        val error: StyleElements.FontName?
    ) : Parcelable

    @Parcelize
    data class InputCheckboxFontSizeStyle(
        val base: StyleElements.Measurement?,
        val description: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    @Parcelize
    data class InputCheckboxFontWeightStyle(
        val base: StyleElements.FontWeightContainer?,
        val description: StyleElements.FontWeightContainer?,
        val error: StyleElements.FontWeightContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputCheckboxLetterSpacingStyle(
        val base: StyleElements.Measurement?,
        val description: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputCheckboxLineHeightStyle(
        val base: StyleElements.Measurement?,
        val description: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Checkbox text colours use SimpleElementColor for all three parts.
     */
    @Parcelize
    data class InputCheckboxTextColorStyle(
        val base: StyleElements.SimpleElementColor?,
        val description: StyleElements.SimpleElementColor?,
        val error: StyleElements.SimpleElementColor?
    ) : Parcelable

    /**
     * The InputRadioGroup* wrappers use the same base, description and error split as the checkbox
     * ones.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputRadioGroupFontFamilyStyle(
        val base: StyleElements.FontName?,
        val description: StyleElements.FontName?,
        val error: StyleElements.FontName?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputRadioGroupFontSizeStyle(
        val base: StyleElements.Measurement?,
        val description: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputRadioGroupLetterSpacingStyle(
        val base: StyleElements.Measurement?,
        val description: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputRadioGroupTextColorStyle(
        val base: StyleElements.SimpleElementColor?,
        val description: StyleElements.SimpleElementColor?,
        val error: StyleElements.SimpleElementColor?
    ) : Parcelable

    /**
     * The InputSelect* wrappers are the property types of InputSelectBoxComponentStyle;
     * background, border colour, radius and width each hold one base.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectBackgroundColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectBorderColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectBorderRadiusStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * Like the ESignature text colour, this has no base, only value, placeholder, label and error.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectTextColorStyle(
        val value: StyleElements.ComplexElementColor?,
        val placeholder: StyleElements.ComplexElementColor?,
        val label: StyleElements.ComplexElementColor?,
        val error: StyleElements.ComplexElementColor?
    ) : Parcelable

    /**
     * Select text size, letter spacing and line height split into base, label and error, with no
     * description part.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectTextFontSizeStyle(
        val base: StyleElements.Measurement?,
        val label: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectTextLetterSpacingStyle(
        val base: StyleElements.Measurement?,
        val label: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputSelectTextLineHeightStyle(
        val base: StyleElements.Measurement?,
        val label: StyleElements.Measurement?,
        val error: StyleElements.Measurement?
    ) : Parcelable

    /**
     * The InputText border wrappers follow the one-base pattern with ComplexElementColor,
     * Measurement and MeasurementSet.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputTextBorderColorStyle(
        val base: StyleElements.ComplexElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputTextBorderRadiusStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class InputTextBorderWidthStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * Holds base plus a separate background colour.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LocalImageFillColorStyle(
        val base: StyleElements.SimpleElementColor?,
        val background: StyleElements.SimpleElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LocalImageHeightStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LocalImageJustifyStyle(
        val base: StyleElements.Position?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LocalImageMarginStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    /**
     * The LocalImage stroke colour is a SimpleElementColor.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LocalImageStrokeColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LocalImageWidthStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * The QRCode wrappers cover only fill colour, justify and stroke colour.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class QRCodeFillColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class QRCodeJustifyStyle(
        val base: StyleElements.Position?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class QRCodeStrokeColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

    /**
     * The RemoteImage wrappers cover only height, margin and width.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class RemoteImageHeightStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class RemoteImageMarginStyle(
        val base: StyleElements.MeasurementSet?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class RemoteImageWidthStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Spacer size is given by height and width Measurements.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class SpacerHeightStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class SpacerWidthStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * This is also the fontFamily type of BaseButtonComponentStyle, so buttons share the text font
     * wrapper.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class TextBasedFontFamilyStyle(
        val base: StyleElements.FontName?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class TextBasedFontSizeStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class TextBasedFontWeightStyle(
        val base: StyleElements.FontWeightContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class TextBasedJustifyStyle(
        val base: StyleElements.Position?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class TextBasedLetterSpacingStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Line height is a single Measurement under base.
     */
    @Parcelize
    data class TextBasedLineHeightStyle(
        val base: StyleElements.Measurement?
    ) : Parcelable

    /**
     * Also used as textColorHighlight in InputCheckboxGroup's style.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class TextBasedTextColorStyle(
        val base: StyleElements.SimpleElementColor?
    ) : Parcelable

}
