package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The value types that the style blocks in [AttributeStyles] and [StepStyles] are made of.
 */
object StyleElements {
    /** A colour as the server sends it, e.g. "#1A2B3C" or "#801A2B3C". */
    @Parcelize
    data class SimpleElementColor(val base: String?) : Parcelable

    /** A colour with optional per-state variants. */
    @Parcelize
    data class ComplexElementColor(
        val base: String?,
        val active: String?,
        val disabled: String?,
    ) : Parcelable

    /** A length in dp. */
    @Parcelize
    data class Measurement(val dp: Double?) : Parcelable

    @Parcelize
    data class SizeSet(
        val top: Measurement?,
        val bottom: Measurement?,
        val left: Measurement?,
        val right: Measurement?,
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class MeasurementSet(val base: SizeSet?) : Parcelable

    enum class PositionType { START, CENTER, END }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Position(val base: PositionType?) : Parcelable

    @Parcelize
    data class FontName(val base: String?) : Parcelable

    @Parcelize
    data class FontWeightContainer(val base: String?) : Parcelable

    @Parcelize
    data class ChildSizes(val base: List<Measurement>?) : Parcelable

    enum class Axis { HORIZONTAL, VERTICAL }

    @Parcelize
    data class AxisContainer(val base: Axis?) : Parcelable
}
