/*
 * Nested data classes that mirror the step-level style JSON, one class per object level, so a
 * value is reached through a chain of nullable fields: a background image name, for example, sits
 * at StepBackgroundImageStyle.base.image.localName. Every field is nullable, so a key the server
 * leaves out reads as null rather than failing. All classes are Parcelable, so a parsed style can
 * travel inside a Bundle or Intent.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Style blocks that apply to a whole step (buttons, background, images).
 * Classes with a generated adapter in this package carry @JsonClass(generateAdapter = true).
 */
object StepStyles {
    /**
     * Holds only the Position for the pending page of a combined step.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class CombinedStepAlignment(
        val pendingPage: StyleElements.Position?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class DocumentStepBorderColor(
        val imagePreview: StyleElements.SimpleElementColor?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdStepFillColor(
        val base: StyleElements.SimpleElementColor?,
        val governmentIdSelectOptionIcon: StyleElements.SimpleElementColor?,
        val capturePageHintIcon: StyleElements.SimpleElementColor?
    ) : Parcelable

    /**
     * Two levels deep: illustration, then base, which holds the LocalImageComponentStyle for the
     * illustration image.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdStepImageLocalStyle(
        val illustration: StepStyles.GovernmentIdStepImageLocalStyleContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class GovernmentIdStepImageLocalStyleContainer(
        val base: LocalImageComponentStyle?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class StepBackgroundImageNameContainer(
        val localName: String?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class StepBackgroundImageStyle(
        val base: StepStyles.StepBackgroundImageStyleContainer?
    ) : Parcelable

    @Parcelize
    data class StepBackgroundImageStyleContainer(
        val image: StepStyles.StepBackgroundImageNameContainer?
    ) : Parcelable

    @Parcelize
    data class StepCancelButtonComponentStyleContainer(
        val base: ButtonCancelComponentStyle?
    ) : Parcelable

    /**
     * Both the base look and the cancelDialogClose look wrap a ButtonSubmitComponentStyle, while
     * the secondary button below wraps ButtonCancelComponentStyle.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class StepPrimaryButtonComponentStyle(
        val base: StepStyles.StepSubmitButtonComponentStyleContainer?,
        val cancelDialogClose: StepStyles.StepSubmitButtonComponentStyleContainer?
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class StepSecondaryButtonComponentStyle(
        val base: StepStyles.StepCancelButtonComponentStyleContainer?,
        val cancelDialogResume: StepStyles.StepCancelButtonComponentStyleContainer?
    ) : Parcelable

    @Parcelize
    data class StepSubmitButtonComponentStyleContainer(
        val base: ButtonSubmitComponentStyle?
    ) : Parcelable

}
